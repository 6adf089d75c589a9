package app.network.rx

import com.lanvetro.app.utils.LanvetroException
import com.lanvetro.mobile.service.retro.model.results.ApiResult
import retrofit2.Response
import tm.v_2
import tm.z
import zm.n_2

class ResponseToSingleMapper<T : ApiResult?> : n_2<Response<T>, z<T>> {
    override fun apply(apiResultResponse: Response<T>): z<T> {
        val apiResult = apiResultResponse.body()
        // A non-2xx status or a null body both take the LanvetroException branch.
        return if (apiResultResponse.isSuccessful && apiResult != null) v_2.s(apiResult) else v_2.m(LanvetroException(apiResultResponse))
    }
}
