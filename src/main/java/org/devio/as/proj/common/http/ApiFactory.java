/*
 * Turns annotated interfaces into HTTP clients: create2 returns a proxy whose calls go to newCall,
 * which builds an OkHttp request from the method's annotations, reading baseUrl at that moment,
 * and wraps it in a HiCall. Nothing is sent until enqueue; the reply is parsed off the main
 * thread, and the result or error is posted to the main looper. All calls share one client and one
 * Gson.
 */
package org.devio.as.proj.common.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.devio.hi.library.restful.HiCall;
import org.devio.hi.library.restful.HiResponse;
import org.devio.hi.library.restful.annotation.Filed;
import org.devio.hi.library.restful.annotation.GET;
import org.devio.hi.library.restful.annotation.POST;
import org.devio.hi.library.restful.annotation.Query;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Makes the server APIs (biz_login.api) from their annotated interfaces: each method becomes a
 * HiCall to baseUrl plus its @POST/@GET path, whose reply {code, message, data} is read into a
 * HiResponse with data parsed as the HiCall's type.
 */
public class ApiFactory {
    /**
     * The app's server; the start and the tests point it at the server stand-in on this machine.
     */
    public static String baseUrl = "http://203.0.113.10";

    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    @SuppressWarnings("unchecked")
    public static <T> T create2(Class<T> service) {
        // The proxy and the method's identity are ignored: whatever is called, the result is
        // newCall's HiCall, so each interface method has to return HiCall of its data type.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> newCall(method, args));
    }

    private static HiCall<Object> newCall(Method method, Object[] args) {
        POST post = method.getAnnotation(POST.class);
        // @POST is checked first, so a method carrying both annotations is sent as a POST.
        String path = post != null ? post.value() : method.getAnnotation(GET.class).value();
        HttpUrl.Builder url = HttpUrl.get(baseUrl + path).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        Annotation[][] annotations = method.getParameterAnnotations();
        // annotations[i] lines up with args[i]; String.valueOf turns a null argument into the text
        // "null".
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Filed) {
                    form.add(((Filed) annotation).value(), String.valueOf(args[i]));
                } else if (annotation instanceof Query) {
                    url.addQueryParameter(((Query) annotation).value(), String.valueOf(args[i]));
                }
            }
        }
        Request.Builder request = new Request.Builder().url(url.build());
        // Only POST gets the form body; on a GET any @Filed values are dropped and the builder's
        // default method stays GET.
        if (post != null) {
            request.post(form.build());
        }
        // For a return type HiCall<UserBean> this yields UserBean, which Gson later uses for the
        // data field.
        Type dataType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        // One OkHttp Call backs the HiCall, and a Call can be enqueued only once, so each HiCall
        // serves one request.
        Call call = client.newCall(request.build());
        Handler main = new Handler(Looper.getMainLooper());
        return callback -> call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailed(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                HiResponse<Object> hiResponse = new HiResponse<>();
                try {
                    hiResponse.rawData = response.body().string();
                    JsonObject json = JsonParser.parseString(hiResponse.rawData).getAsJsonObject();
                    // A missing "code", text that is not JSON or a body that is not an object
                    // throws here and ends in onFailed; "message" is never read.
                    hiResponse.code = json.get("code").getAsInt();
                    JsonElement data = json.get("data");
                    if (data != null && !data.isJsonNull()) {
                        hiResponse.data = gson.fromJson(data, dataType);
                    }
                } catch (Exception e) {
                    main.post(() -> callback.onFailed(e));
                    // Returning keeps onSuccess from also running; the finally block still closes
                    // the response.
                    return;
                } finally {
                    response.close();
                }
                main.post(() -> callback.onSuccess(hiResponse));
            }
        });
    }
}
