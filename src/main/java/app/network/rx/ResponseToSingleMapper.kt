/*
 * Turns a Retrofit response into a Single that emits the body on success. Otherwise it fails with
 * a LanvetroException built from the whole response, so callers can still read its status and
 * error body.
 */
package app.network.rx

import com.lanvetro.app.utils.LanvetroException
import com.lanvetro.mobile.service.retro.model.results.ApiResult
import retrofit2.Response
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
class ResponseToSingleMapper<T : ApiResult> : Function<Response<T>, SingleSource<T>> {
    override fun apply(apiResultResponse: Response<T>): SingleSource<T> {
        val apiResult = apiResultResponse.body()
        // A non-2xx status or a null body both take the LanvetroException branch.
        return if (apiResultResponse.isSuccessful && apiResult != null) Single.just(apiResult) else Single.error(LanvetroException(apiResultResponse))
    }
}
