package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.core.natives.experiments.Experiment

/**
 * Analytics payload describing an [Experiment].
 */
data class ExperimentPayload(
    val reference: String?,
    val variate: String?
): Payload {

    /**
     * The unique type to be used when analytics event is being created from this object.
     */
    override val type: String = "setExperiment"

    /**
     * Both keys are always present. A missing reference or variate is sent as a null value.
     */
    override fun toMap(): Map<String, String?> =
        mapOf(
            "reference" to reference,
            "variate" to variate
        )

    companion object {
        /**
         * Extracts specific data to create a new [ExperimentPayload] which can be serialized to a map.
         *
         * @param experiment experiment whose reference and variate are extracted.
         */
        fun fromExperiment(experiment: Experiment?): ExperimentPayload {
            // A null experiment gives a payload with both fields null instead of failing.
            return ExperimentPayload(
                reference = experiment?.reference,
                variate = experiment?.variate
            )
        }
    }
}
