/*
 * Lets Retrofit service methods that return Call<T> get calls wrapped in CallWrapper. Retrofit
 * asks get about each method's return type; this factory claims only Call types and passes the
 * response body type on to the converter.
 */
package api

import app.model.BaseResponse
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ResponseCallAdapterFactory private constructor() : CallAdapter.Factory() {

    private class ResponseCallAdapter<T : BaseResponse>(private val responseType: Type) : CallAdapter<T, Call<T>> {
        override fun responseType(): Type = responseType

        override fun adapt(call: Call<T>): Call<T> {
            return CallWrapper(call)
        }
    }

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other adapters for return types that are not Call.
        if (CallAdapter.Factory.getRawType(returnType) != Call::class.java) {
            return null
        }
        if (returnType !is ParameterizedType) {
            throw IllegalArgumentException(
                "Call return type must be parameterized as Call<Response> or Call<? extends Response>"
            )
        }

        // The upper bound is used, so Call<? extends X> yields X as the type Gson parses.
        val responseType = CallAdapter.Factory.getParameterUpperBound(0, returnType)
        return ResponseCallAdapter<BaseResponse>(responseType)
    }

    companion object {
        fun create(): ResponseCallAdapterFactory {
            return ResponseCallAdapterFactory()
        }
    }
}
