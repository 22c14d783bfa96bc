/*
 * Retrofit service interface for the ultrasound AI backend. Each method maps one HTTP endpoint to
 * an RxJava Observable, so a request runs only when it is subscribed to. Every response except
 * getBitmap's is wrapped in BaseEntity. Form-encoded POSTs send their parameters as form fields,
 * uploadFile sends a whole request body, and getDoctorReport puts its id into the URL path.
 */
package com.eldatro.riskconsult.ui.ultrasoun.net;

import com.dratetix.lib_common.entity.AIBaseListEntity;
import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.ui.ultrasoun.entity.AICaseBeen;
import com.eldatro.riskconsult.ui.ultrasoun.entity.AINetResultBeen;
import com.eldatro.riskconsult.ui.ultrasoun.entity.PieBeen;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface AIApiService {

    /**
     * Retrofit substitutes the id into the {id} segment and path-encodes it, so no request body is
     * sent.
     */
    @POST("/phone/doctorreport/{id}")
    @NotNull
    Observable<BaseEntity<AINetResultBeen>> getDoctorReport(@NotNull @Path("id") String id);

    /**
     * Sends six form fields. Retrofit writes the int filters as decimal text, while start and
     * length must already be strings; for example, an int start of 20 is passed as "20".
     */
    @POST("/phone/query_image")
    @FormUrlEncoded
    @NotNull
    Observable<BaseEntity<AIBaseListEntity<AICaseBeen>>> queryImages(@Field("class4") int class4,
                                                                      @Field("image_type") int type,
                                                                      @Field("stage") int stage,
                                                                      @NotNull @Field("start") String start,
                                                                      @Field("std_type") int std_type,
                                                                      @NotNull @Field("length") String length);

    /**
     * The start and end times are form fields passed through as given, with no date parsing in
     * this interface.
     */
    @POST("/phone/pie_chart")
    @FormUrlEncoded
    @NotNull
    Observable<BaseEntity<List<PieBeen>>> getPieChart(@NotNull @Field("start_time") String start_time,
                                                      @NotNull @Field("end_time") String end_time,
                                                      @Field("class4") int class4,
                                                      @Field("image_type") int image_type,
                                                      @Field("stage") int stage);

    /**
     * The caller builds the whole RequestBody, so it chooses the content type, for example a
     * multipart body.
     */
    @POST("/upload")
    @NotNull
    Observable<BaseEntity<Object>> uploadFile(@Body @NotNull RequestBody body);

    @GET
    @NotNull
    Observable<ResponseBody> getBitmap(@NotNull @Url String s);

    /**
     * This path has no leading slash, unlike the POST paths, so Retrofit resolves it relative to
     * the base URL's path instead of the host root.
     */
    @GET("phone/type_json")
    @NotNull
    Observable<BaseEntity<HashMap<Integer, String>>> getTypeMap();

    @GET("phone/class4_json")
    @NotNull
    Observable<BaseEntity<HashMap<Integer, String>>> getClass4Map();

    /**
     * Returns a map from String keys to Float values for the given time range.
     */
    @POST("/phone/zhexian1 ")
    @FormUrlEncoded
    @NotNull
    Observable<BaseEntity<HashMap<String, Float>>> getLineChart(@NotNull @Field("start_time") String start_time,
                                                                @NotNull @Field("end_time") String end_time);


}
