/*
 * Holds the reply to a fingerprint submission: an optional nested Action plus optional type and
 * details strings. The companion's serializer converts it to and from a JSONObject, and the nested
 * Action goes through Action.SERIALIZER. Parcelling writes that same JSON form, so the serializer
 * decides what survives a parcel round trip. Equality, hashing and toString all use the same three
 * fields.
 */
package checkout.model.fingerprint

import android.os.Parcel
import android.os.Parcelable

import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.core.exception.ModelSerializationException
import com.adyen.checkout.core.model.JsonUtils
import com.adyen.checkout.core.model.getStringOrNull
import com.adyen.checkout.core.model.ModelObject
import com.adyen.checkout.core.model.ModelUtils

import org.json.JSONException
import org.json.JSONObject

class SubmitFingerprintResponse constructor(
        val action: Action?,
        val type: String?,
        val details: String?) : ModelObject() {

    companion object {
        @JvmField
        val CREATOR = Creator(SubmitFingerprintResponse::class.java)

        /**
         * Single shared serializer instance, exposed through getSerializer and also used by
         * writeToParcel.
         */
        private val SERIALIZER: Serializer<SubmitFingerprintResponse> = object : Serializer<SubmitFingerprintResponse> {

            override fun serialize(modelObject: SubmitFingerprintResponse): JSONObject {
                return JSONObject().apply {
                    with(modelObject) {
                        try {
                            // A null action maps to a null value, and putOpt then leaves the key
                            // out, so null fields are simply absent from the JSON rather than
                            // written as JSON null.
                            putOpt("action", action?.let { Action.SERIALIZER.serialize(it) })
                            putOpt("type", type)
                            putOpt("details", details)
                        } catch (e: JSONException) {
                            throw ModelSerializationException(SubmitFingerprintResponse::class.java, e)
                        }
                    }
                }
            }

            // An "action" key that is missing or not an object gives null from optJSONObject. Any
            // JSONException is rethrown as ModelSerializationException tagged with this class.
            override fun deserialize(jsonObject: JSONObject): SubmitFingerprintResponse = with(jsonObject) {
                try {
                    SubmitFingerprintResponse(
                            action = ModelUtils.deserializeOpt(optJSONObject("action"), Action.SERIALIZER),
                            type = getStringOrNull("type"),
                            details = getStringOrNull("details")
                    )
                } catch (e: JSONException) {
                    throw ModelSerializationException(SubmitFingerprintResponse::class.java, e)
                }
            }
        }

        fun getSerializer(): Serializer<SubmitFingerprintResponse> {
            return SERIALIZER
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The parcel carries the serialized JSON rather than the individual fields, so any field
        // the serializer skips would be lost across a parcel.
        JsonUtils.writeToParcel(dest, SERIALIZER.serialize(this))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubmitFingerprintResponse) return false

        return when {
            action != other.action -> false
            type != other.type -> false
            details != other.details -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        // Null fields count as 0, and the 31 multiplier mixes the fields in order, which keeps the
        // hash consistent with equals.
        var result = action?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (details?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SubmitFingerprintResponse(" +
                "action=$action, " +
                "type=$type, " +
                "details=$details)"
    }
}
