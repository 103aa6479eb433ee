/*
 * Retrofit declaration of the four backend GETs used at launch, each returning the raw answer body
 * as a String through the scalars converter. getInstanceStatic builds a fresh OkHttp client and
 * Retrofit on every call. It reads the base URL from SPUtils at that moment and adds the header
 * interceptor only if initInterceptor has already run. MainThreadCallAdapterFactory wraps the
 * RxJava 2 adapter, so each request is subscribed on the io scheduler and its answer is delivered
 * through a Handler on the main looper.
 */
package com.zalratec.vmnovel.data.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.XsApp
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import java.lang.reflect.Type

/**
 * The app's backend. Each answer is the backend's JSON, delivered on the main thread.
 */
interface BookApi {
    @get:GET("api/hot_search")
    val hostSearch: Observable<String>

    @GET("api/config")
    fun getConfig(): Observable<String>

    @GET("api/book_city")
    fun getBookCityList(@Query("id") id: String, @Query("sex") sex: Int): Observable<String>

    @GET("api/classify")
    fun getClassifyNew(@Query("type") type: Int, @Query("sex") sex: Int): Observable<String>

    companion object {
        /**
         * The stored setting that points the app at its backend.
         */
        const val BASE_URL_KEY = "base_url"
        // Read when each request goes out, not when the interceptor is built, so a change applies
        // from the next call on.
        var is_push = 0
        private var interceptor: Interceptor? = null

        /**
         * Sends is_push and the channel with each request.
         */
        fun initInterceptor(context: Context) {
            // The channel is fixed when this runs; clients built by getInstanceStatic before the
            // first call get no interceptor and send neither header.
            val channel = (context.applicationContext as XsApp).getChannel()
            interceptor = Interceptor { chain ->
                chain.proceed(chain.request().newBuilder()
                    .header("is_push", is_push.toString())
                    .header("channel", channel)
                    .build())
            }
        }

        fun getInstanceStatic(): BookApi {
            val client = OkHttpClient.Builder()
            interceptor?.let { client.addInterceptor(it) }
            return Retrofit.Builder()
                .baseUrl(SPUtils.getInstance().getString(BASE_URL_KEY, "https://api.example/"))
                .client(client.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(MainThreadCallAdapterFactory)
                .build()
                .create(BookApi::class.java)
        }
    }
}

/**
 * RxJava 2 calls made on the io scheduler whose answers are observed on the main thread.
 */
private object MainThreadCallAdapterFactory : CallAdapter.Factory() {
    private val rx = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
    /**
     * An Executor that posts each task to the main looper, wrapped as a Scheduler for observeOn.
     */
    private val main = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }

    @Suppress("UNCHECKED_CAST")
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returns null for return types the RxJava adapter does not handle, so Retrofit can try
        // its other factories.
        val adapter = rx.get(returnType, annotations, retrofit) as CallAdapter<Any, Observable<*>>? ?: return null
        return object : CallAdapter<Any, Observable<*>> {
            override fun responseType() = adapter.responseType()
            override fun adapt(call: retrofit2.Call<Any>) = adapter.adapt(call).observeOn(main)
        }
    }
}
