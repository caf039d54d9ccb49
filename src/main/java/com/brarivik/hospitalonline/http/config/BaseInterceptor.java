/*
 * Adds client-identification headers to every outgoing OkHttp request and, for every URL except
 * the login endpoint, a bearer token. intercept builds a new user-agent by appending app, version
 * and platform markers to whatever user-agent the request already had, then sends the same version
 * and platform as separate headers too. The token is read from MyApp.token each time a request
 * passes through, so it must be set before authenticated calls are made and takes effect on the
 * next request after it changes.
 */
package com.brarivik.hospitalonline.http.config;

import com.brarivik.hospitalonline.MyApp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        String headerUserAgent = original.header("user-agent");
        // StringBuilder cannot be built from a null String, so a missing user-agent becomes empty.
        // With no incoming header the result is
        // "brarivik-app,BRARIVIK_VERSION=202303200,BRARIVIK_PLATFROM=ANDROID".
        headerUserAgent = headerUserAgent == null ? "" : headerUserAgent;
        StringBuilder buder = new StringBuilder(headerUserAgent);
        buder.append("brarivik-app");
        buder.append(",");
        buder.append("BRARIVIK_VERSION");
        buder.append("=");
        buder.append(String.valueOf(202303200));
        buder.append(",");
        buder.append("BRARIVIK_PLATFROM");
        buder.append("=");
        buder.append("ANDROID");
        // The match below compares the whole URL text exactly, so a login URL with a query string
        // or trailing slash takes the authenticated branch.
        String requestUrl = original.url().toString();
        Request requst;
        // the login request is sent without the Authorization header
        if(requestUrl.equals("https://api.hospital.example/api/user/login")){
            // The old user-agent is removed before the combined one is added, because addHeader
            // would otherwise leave both values on the request.
            requst = original.newBuilder()
                    .removeHeader("user-agent")
                    .addHeader("user-agent", buder.toString())
                    .addHeader("BRARIVIK_VERSION",String.valueOf(202303200))
                    .addHeader("BRARIVIK_PLATFROM", "ANDROID")
                    .build();
        }else{
            // header() replaces any Authorization value already on the request instead of adding a
            // second one; an empty token produces "Bearer " with nothing after it.
            requst = original.newBuilder()
                    .removeHeader("user-agent")
                    .addHeader("user-agent", buder.toString())
                    .addHeader("BRARIVIK_VERSION",String.valueOf(202303200))
                    .addHeader("BRARIVIK_PLATFROM", "ANDROID")
                    .header("Authorization","Bearer " + MyApp.token)
                    .build();
        }

        // The rebuilt request, not the original, goes on down the chain, so later interceptors and
        // the server see the added headers.
        return chain.proceed(requst);
    }

}
