// Stand-in for the Douyin sign-in SDK, a sign-in service that is not rebuilt here: the answer to a sign-in.
package com.bytedance.sdk.open.aweme.authorize.model;

public class Authorization {
    public static class Response {
        public String authCode;
    }
}
