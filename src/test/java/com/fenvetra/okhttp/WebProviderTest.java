package com.fenvetra.okhttp;

import static com.fenvetra.LocalApi.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fenvetra.LocalApi;
import com.fenvetra.main.bean.OtherNewsBean;
import com.fenvetra.model.Entity;
import com.fenvetra.model.EntityR;
import com.fenvetra.model.Error;
import com.fenvetra.model.response.NewModelB;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebProviderTest {

    private static final String API = "http://news-api.example/api/";
    private static final String BODY = "{\"list\":[{\"title\":\"t\"}]}";

    @Rule
    public LocalApi api = new LocalApi();

    /** Request parameters: each declared field becomes a pair. */
    public static class Params implements EntityR {
        public int page = 2;
        public String word = "a&b c";
    }

    static class Recorder<T extends Entity> extends BaseCallBack<T> {
        Integer code;
        String message;
        T entity;

        Recorder() {
            super(NewModelB.class, RuntimeEnvironment.getApplication());
        }

        @Override
        public void Success(T entity, Error error, int code) {
            this.code = 200;
            this.entity = entity;
        }

        @Override
        public void onFailure(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    static class ListRecorder extends BaseCallBackList<OtherNewsBean> {
        Integer code;
        String message;

        ListRecorder() {
            super(OtherNewsBean.class, RuntimeEnvironment.getApplication());
        }

        @Override
        public void Success(List<OtherNewsBean> entityList, Error error, int code) {
            this.code = 200;
        }

        @Override
        public void onFailure(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    @Test
    public void requestHelpersSendTheirParametersAndReachTheCallback() throws Exception {
        api.answer(API + "map?word=a%26b%20c&", BODY).answer(API + "entity?page=2&word=a%26b%20c", BODY)
                .answer(API + "form", BODY).answer(API + "json", BODY)
                .answer(API + "file?page=2&word=a%26b%20c", BODY).answer(API + "image", BODY);
        Recorder<Entity> byMap = new Recorder<>();
        WebProvider.get(API + "map", Collections.singletonMap("word", "a&b c"), byMap);
        Recorder<NewModelB> byEntity = new Recorder<>();
        WebProvider.get(API + "entity?", new Params(), byEntity);
        Recorder<NewModelB> form = new Recorder<>();
        WebProvider.postKeyValue(API + "form", new Params(), form);
        Recorder<NewModelB> json = new Recorder<>();
        WebProvider.postJson(API + "json", new Params(), json);
        File file = File.createTempFile("upload", ".md");
        Files.write(file.toPath(), "# t".getBytes(StandardCharsets.UTF_8));
        Recorder<NewModelB> upload = new Recorder<>();
        WebProvider.postFile(API + "file", file, new Params(), upload);
        Params noWord = new Params();
        noWord.word = null;
        Recorder<NewModelB> image = new Recorder<>();
        WebProvider.postImage(API + "image", noWord, "img", Collections.singletonList(file), image);
        until(() -> byMap.code != null && byEntity.code != null && form.code != null && json.code != null
                && upload.code != null && image.code != null);

        assertEquals("t", ((NewModelB) byMap.entity).getList().get(0).getTitle());
        assertEquals("t", byEntity.entity.getList().get(0).getTitle());
        assertEquals("page=2&word=a%26b%20c", api.request(API + "form").getBody().readUtf8());
        assertTrue(api.request(API + "form").getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        assertEquals(200, (int) form.code);
        assertEquals("{\"page\":2,\"word\":\"a&b c\"}", api.request(API + "json").getBody().readUtf8());
        assertEquals("t", json.entity.getList().get(0).getTitle());
        assertEquals("# t", api.request(API + "file?page=2&word=a%26b%20c").getBody().readUtf8());
        assertEquals(200, (int) image.code);
    }

    @Test
    public void transportFailureIsServerErrorWhenConnectedAndNetworkErrorWhenNot() {
        Recorder<NewModelB> connected = new Recorder<>();
        connected.onFailure(null, new IOException("reset"));
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        Recorder<NewModelB> offline = new Recorder<>();
        offline.onFailure(null, new IOException("unreachable"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-3, (int) connected.code);
        assertEquals(-1, (int) offline.code);
    }

    private static Response response(int code, String body) {
        return new Response.Builder().request(new Request.Builder().url(API).build()).protocol(Protocol.HTTP_1_1)
                .code(code).body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
    }

    @Test
    public void responsesMapToTheirCodes() throws Exception {
        Recorder<NewModelB> unparsable = new Recorder<>();
        unparsable.onResponse(response(200, "{oops"));
        Recorder<NewModelB> token = new Recorder<>();
        token.onResponse(response(400, ""));
        Recorder<NewModelB> other = new Recorder<>();
        other.onResponse(response(500, ""));
        ListRecorder listToken = new ListRecorder();
        listToken.onResponse(response(400, ""));
        ListRecorder listUnlisted = new ListRecorder();
        listUnlisted.onResponse(response(404, ""));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-2, (int) unparsable.code);
        assertEquals(400, (int) token.code);
        assertEquals("身份验证错误", token.message);
        assertEquals(500, (int) other.code);
        assertEquals(400, (int) listToken.code);
        assertEquals("身份验证错误", listToken.message);
        assertEquals(404, (int) listUnlisted.code);
    }
}
