package com.garsadex.ssl;

/** Outcome of a password change. */
public class ChangePasswordResult {
    public boolean isSuccess;
    public String resultStr = "";
}
