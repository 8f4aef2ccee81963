/*
 * Checks how the network layer handles results and errors on the JVM under Robolectric. Two result
 * mappers accept or reject a response by its code. The ResponseObserver turns each kind of
 * throwable into an error code for onFailure, followed by onFinish. A presenter answers at once,
 * without a request, when no network is active. Every callback appends to the shared calls list
 * and each test compares the whole list, so callback order is part of what is checked; JUnit
 * builds a new instance per test, so each test starts with an empty list.
 */
package com.solvimex.kerkrstudent.api.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.JsonParseException;
import com.solvimex.kerkrstudent.BaseAppLike;
import com.solvimex.kerkrstudent.api.callback.GoodsContracts;
import com.solvimex.kerkrstudent.api.common.mapper.ExtendedResultMapper;
import com.solvimex.kerkrstudent.api.common.mapper.ResultMapper;
import com.solvimex.kerkrstudent.api.common.net.ApiException;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.api.presenter.GoodsPresenter;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.CreditBean;
import com.solvimex.kerkrstudent.bean.GoodsBean;
import com.solvimex.kerkrstudent.bean.GoodsRecordBean;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.HttpException;
import retrofit2.Response;

import von.oeron.dne.R;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    /**
     * Filled by both the observer and the offline listener, as "start", "success", "finish" or
     * "code:message", in the order the callbacks arrive.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Only onError is driven directly, in observerTurnsEachErrorIntoItsCode; the mapper test
     * passes the observer just as a constructor argument.
     */
    private final ResponseObserver<CreditBean> observer = new ResponseObserver<CreditBean>(this) {
        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onFailure(int errCode, String msg) {
            calls.add(errCode + ":" + msg);
        }

        @Override
        public void onSuccess(CreditBean bean) {
            calls.add("success");
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }
    };

    /**
     * Wraps a JSON string as a successful 200 Retrofit response, the input that the mappers' apply
     * takes.
     */
    private static Response<ResponseBody> json(String body) {
        return Response.success(ResponseBody.create(MediaType.get("application/json"), body));
    }

    /**
     * Returns the ApiException the mapping throws. A mapping that returns normally fails the test
     * with an AssertionError, and any other exception propagates out of the test.
     */
    private static ApiException apiException(Callable<?> mapping) throws Exception {
        try {
            mapping.call();
        } catch (ApiException e) {
            return e;
        }
        throw new AssertionError("no ApiException");
    }

    @Test
    public void resultMappersAcceptTheirCodesAndTurnOthersIntoApiException() throws Exception {
        final ResultMapper<CreditBean> plain = new ResultMapper<>(observer);
        final ExtendedResultMapper<CreditBean> extended = new ExtendedResultMapper<>(observer);
        // The plain mapper accepts code 1000 and the extended mapper also accepts 1001; the next
        // line shows the same 1001 body makes the plain mapper throw an ApiException carrying
        // 1001.
        assertEquals(1000, plain.apply(json("{\"code\":1000,\"message\":\"ok\"}")).getCode());
        assertEquals(1001, extended.apply(json("{\"code\":1001,\"message\":\"more\"}")).getCode());
        assertEquals(1001, apiException(() -> plain.apply(json("{\"code\":1001,\"message\":\"more\"}"))).getCode());
        // The extended mapper rejects 1002, and the exception keeps both the server's code and its
        // message.
        ApiException e = apiException(() -> extended.apply(json("{\"code\":1002,\"message\":\"no stock\"}")));
        assertEquals(1002, e.getCode());
        assertEquals("no stock", e.getMessage());
        try {
            // A non-2xx response never reaches the code check: apply throws Retrofit's
            // HttpException carrying the HTTP status, 500 here.
            plain.apply(Response.<ResponseBody>error(500, ResponseBody.create(null, "")));
            fail();
        } catch (HttpException e500) {
            assertEquals(500, e500.code());
        }
    }

    @Test
    public void observerTurnsEachErrorIntoItsCode() {
        Response<?> notFound = Response.error(404, ResponseBody.create(null, ""));
        // One throwable per branch of onError. In order they map to 404 (the HTTP status itself),
        // 800 for a JSON parse failure, 801 for a timeout, 802 for a refused connection and 803
        // for an unknown host, each with an empty message. An ApiException keeps its own code and
        // message.
        Throwable[] errors = {new HttpException(notFound), new JsonParseException("x"),
                new SocketTimeoutException(), new ConnectException(), new UnknownHostException(),
                new ApiException(1002, "no stock")};
        for (Throwable e : errors) {
            observer.onError(e);
        }
        // Each failure is followed by exactly one "finish", and "start" never appears because
        // onStart is not triggered here.
        assertEquals("[404:, finish, 800:, finish, 801:, finish, 802:, finish, 803:, finish, 1002:no stock, finish]",
                calls.toString());
    }

    @Test
    public void offlinePresenterAnswers400AndSendsNothing() {
        Context context = BaseAppLike.getAppContext();
        // A null active network makes the device look offline to code that asks
        // ConnectivityManager.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        new GoodsPresenter(new GoodsContracts.GoodsListener() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onError(int code, String msg) {
                calls.add(code + ":" + msg);
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }

            @Override
            public void onGoods(GoodsBean bean) {
            }

            @Override
            public void onResult(BaseResp bean) {
            }

            @Override
            public void onGoodsRecord(GoodsRecordBean bean) {
            }
        }).loadGoods(0, 10);
        // A single entry, with neither onStart nor onFinish: the presenter reported 400 with the
        // poor-network text and did not begin a request.
        assertEquals(1, calls.size());
        assertEquals("400:" + context.getString(R.string.poor_network), calls.get(0));
    }
}
