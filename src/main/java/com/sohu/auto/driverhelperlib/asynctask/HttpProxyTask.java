package com.sohu.auto.driverhelperlib.asynctask;

import android.os.AsyncTask;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.driverhelperlib.entity.DelegationCaptcha;
import com.sohu.auto.driverhelperlib.listener.OnViolationQueryListener;
import com.sohu.auto.driverhelperlib.network.ViolationQueryNetwork;
import com.sohu.auto.driverhelperlib.utils.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.zip.GZIPOutputStream;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Carries out the step a violation query was delegated to. A "captcha" step goes to the listener
 * to be answered by the user. A "proxy" step sends the given request (payload, base64) from this
 * device to host:port, and the raw answer goes back to the query server (gzip JSON), whose reply
 * is handled the same way again until a result or an error comes.
 */
public class HttpProxyTask extends AsyncTask<ViolationQueryNetwork.QueryResult, Void, HttpProxyTask.Outcome> {

    private static final int TIMEOUT_MS = 30000;

    private final int cityCode;
    private final OnViolationQueryListener listener;

    public HttpProxyTask(int cityCode, OnViolationQueryListener listener) {
        this.cityCode = cityCode;
        this.listener = listener;
    }

    static class Outcome {
        ViolationQueryNetwork.QueryResult result;
        byte[] proxyBody;
        boolean failed;
    }

    @Override
    protected Outcome doInBackground(ViolationQueryNetwork.QueryResult... params) {
        Outcome outcome = new Outcome();
        ViolationQueryNetwork.QueryResult result = params.length > 0 ? params[0] : null;
        outcome.result = result;
        if (result == null || result.delegation == null || "captcha".equals(result.delegation.type)) {
            return outcome;
        }
        ViolationQueryNetwork.Delegation delegation = result.delegation;
        if (!"proxy".equals(delegation.type) || delegation.host == null || delegation.port == null || delegation.payload == null) {
            outcome.failed = true;
            return outcome;
        }
        try {
            byte[] answer = exchange(delegation.host, delegation.port, Base64.decode(delegation.payload, Base64.NO_WRAP));
            JSONObject body = new JSONObject();
            JSONObject reply = new JSONObject();
            reply.put("type", "proxy");
            reply.put("response", Base64.encodeToString(answer, Base64.NO_WRAP));
            body.put("rid", result.rid);
            body.put("delegation", reply);
            outcome.proxyBody = gzip(body.toJSONString().getBytes("UTF-8"));
        } catch (IOException | IllegalArgumentException e) {
            outcome.failed = true;
        }
        return outcome;
    }

    @Override
    protected void onPostExecute(Outcome outcome) {
        ViolationQueryNetwork.QueryResult result = outcome.result;
        if (outcome.failed || result == null) {
            if (listener != null) {
                listener.onFailure(null, cityCode);
            }
            return;
        }
        if (result.delegation == null) {
            if (listener != null) {
                listener.onSuccess(result.result, cityCode);
            }
            return;
        }
        if ("captcha".equals(result.delegation.type)) {
            if (listener != null) {
                DelegationCaptcha captcha = new DelegationCaptcha();
                captcha.type = result.delegation.type;
                captcha.mime = result.delegation.mime;
                captcha.content = result.delegation.content;
                captcha.hint = result.delegation.hint;
                listener.onCaptchaCallback(result.rid, captcha, cityCode);
            }
            return;
        }
        ViolationQueryNetwork.getInstance().submitQueryResult(cityCode, new TypedByteArray("application/json", outcome.proxyBody),
                new Callback<ViolationQueryNetwork.QueryResult>() {
                    @Override
                    public void success(ViolationQueryNetwork.QueryResult next, Response response) {
                        new HttpProxyTask(cityCode, listener).execute(next);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (listener != null) {
                            listener.onFailure(NetworkUtil.parseToNetworkError(error), cityCode);
                        }
                    }
                });
    }

    private static byte[] exchange(String host, int port, byte[] request) throws IOException {
        Socket socket = new Socket(host, port);
        try {
            socket.setSoTimeout(TIMEOUT_MS);
            OutputStream out = socket.getOutputStream();
            out.write(request);
            out.flush();
            socket.shutdownOutput();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                answer.write(buffer, 0, n);
            }
            return answer.toByteArray();
        } finally {
            socket.close();
        }
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream zip = new GZIPOutputStream(bytes);
        zip.write(data);
        zip.close();
        return bytes.toByteArray();
    }
}
