if (typeof WasLite === "undefined") {
    /**
     * Lite js core for pages outside the web app runtime (e.g. the login page).
     * Calls reach Java through __js2java_proxy__lite.dispatch(service, action, args, callbackID, reserved);
     * Java answers through WasLite.callbackResult / WasLite.callbackError.
     */
    WasLite = {
        callbackID: 0,
        callbacks: {}
    };

    /** call an action of a native service; args is an object of string values */
    WasLite.exec = function (service, action, args, resultCB, errorCB) {
        var callbackID = service + WasLite.callbackID++;
        if (resultCB || errorCB) {
            WasLite.callbacks[callbackID] = {success: resultCB, fail: errorCB};
        }
        var argsStr = "";
        var split1 = String.fromCharCode(1);
        var split2 = String.fromCharCode(2);
        for (var key in args) {
            if (args.hasOwnProperty(key) && args[key] !== undefined && args[key] !== null) {
                argsStr = argsStr + split1 + key + split2 + args[key];
            }
        }
        __js2java_proxy__lite.dispatch(service, action, argsStr, callbackID, "");
    };

    /** send an HTTP message through the client: url, method, content and headers */
    WasLite.sendAppMsg = function (url, method, content, headers, resultCB, errorCB) {
        var args = {__url: url, __method: method || "GET", __content: content || ""};
        for (var key in headers) {
            if (headers.hasOwnProperty(key)) {
                args[key] = headers[key];
            }
        }
        WasLite.exec("internal", "sendAppMsg", args, resultCB, errorCB);
    };

    WasLite.callbackResult = function (callbackID, args, keepCallback) {
        var callback = WasLite.callbacks[callbackID];
        if (callback) {
            if (!(keepCallback && keepCallback == 1)) {
                delete WasLite.callbacks[callbackID];
            }
            if (callback.success) {
                callback.success(args);
            }
        }
    };

    WasLite.callbackError = function (callbackID, errorCode, errorMsg, data) {
        var callback = WasLite.callbacks[callbackID];
        if (callback) {
            delete WasLite.callbacks[callbackID];
            if (callback.fail) {
                callback.fail(errorCode, errorMsg, data);
            }
        }
    };
}
