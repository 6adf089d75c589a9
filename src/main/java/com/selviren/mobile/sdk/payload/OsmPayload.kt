package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.osm.OsmClientParams

/**
 * OsmPayload encapsulates the data necessary for tracking OSM interactions.
 *
 * @property osmClientParams The OSM client parameters, which include client-specific data
 * such as client ID and purchase amount.
 * @property browserUrl The browser URL associated with the OSM event.
 * @property endpoint The endpoint associated with the OSM event.
 */
internal data class OsmPayload(
    val osmClientParams: OsmClientParams,
    val browserUrl: String?,
    val endpoint: String?
) : Payload {

    /**
     * browserUrl and endpoint default to null. Callers that pass only client params still get
     * those two keys in toMap, with null values.
     */
    companion object {
        /**
         * Creates an OsmPayload instance with the specified OSM client parameters, and optional browserUrl and endpoint.
         *
         * @param osmClientParams The OSM client parameters.
         * @param browserUrl The browser URL associated with the OSM event.
         * @param endpoint The endpoint associated with the OSM event.
         * @return An OsmPayload instance containing the OSM client parameters, and optional browserUrl and endpoint.
         */
        fun create(
            osmClientParams: OsmClientParams,
            browserUrl: String? = null,
            endpoint: String? = null
        ) = OsmPayload(
            osmClientParams = osmClientParams,
            browserUrl = browserUrl,
            endpoint = endpoint
        )
    }

    /**
     * The type of the payload, which is "osm".
     */
    override val type: String = "osm"

    /**
     * Converts the OsmPayload instance into a map of String keys and optional String values.
     * Useful for serializing the payload into formats such as JSON or for logging.
     *
     * @return A map representation of the OsmPayload with the OSM client parameters as keys.
     */
    override fun toMap(): Map<String, String?> {
        // All nine keys are always present. environment and theme are read with .name and no null
        // check, while region is null-safe. A null purchaseAmount stays null rather than becoming
        // the string "null". Enum names are emitted as declared, unlike the formatted level in
        // MetadataPayload.
        return mutableMapOf(
            "clientId" to osmClientParams.getClientIdentifier(),
            "placementKey" to osmClientParams.getPlacementKeyValue(),
            "locale" to osmClientParams.getLocaleValue(),
            "purchaseAmount" to osmClientParams.getPurchaseAmountValue()?.toString(),
            "environment" to osmClientParams.getEnvironmentValue().name,
            "region" to osmClientParams.getRegionValue()?.name,
            "theme" to osmClientParams.getThemeValue().name,
            "browserUrl" to browserUrl,
            "endpoint" to endpoint
        )
    }
}
