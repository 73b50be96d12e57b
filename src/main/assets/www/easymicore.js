if (typeof Was === "undefined") {
    /**
     * Was js core: the page side of the web app runtime.
     * Calls reach Java through __js2java_proxy.execPlugin(plugin, method, args, callbackID, ability);
     * Java answers through Was.callbackResult / Was.callbackError and sends events through Was.fireEvent.
     */
    Was = {
        _eventListenerList: {}
    };

    /** resource files loaded by Was, so plugin scripts are loaded once */
    Was.resources = {base: true};

    Was.hasResource = function (name) {
        return Was.resources[name];
    };

    Was.addResource = function (name) {
        Was.resources[name] = true;
    };

    Was.onLoad = function () {
    };

    /** called by plugin scripts with their init function */
    Was.addPlugin = function (func) {
        func();
    };

    Was.log = function (msg) {
        console.log(msg);
    };

    Was.callbackID = 0;
    Was.callbacks = {};

    /** call a method of a native plugin; args is an object of string values */
    Was.exec = function (plugin, method, args, resultCB, errorCB) {
        Was.execA(plugin, method, args, resultCB, errorCB, "");
    };

    /** same as Was.exec, for an ability (business code) */
    Was.execA = function (plugin, method, args, resultCB, errorCB, ability) {
        var callbackID = plugin + Was.callbackID++;
        if (resultCB || errorCB) {
            Was.callbacks[callbackID] = {success: resultCB, fail: errorCB};
        }
        var argsStr = "";
        var split1 = String.fromCharCode(1);
        var split2 = String.fromCharCode(2);
        for (var key in args) {
            if (args.hasOwnProperty(key) && args[key] !== undefined && args[key] !== null) {
                argsStr = argsStr + split1 + key + split2 + args[key];
            }
        }
        __js2java_proxy.execPlugin(plugin, method, argsStr, callbackID, ability || "");
    };

    /** native result of a plugin call; keepCallback==1 keeps the callback for later results */
    Was.callbackResult = function (callbackID, args, keepCallback) {
        var callback = Was.callbacks[callbackID];
        if (callback) {
            if (!(keepCallback && keepCallback == 1)) {
                delete Was.callbacks[callbackID];
            }
            if (callback.success) {
                callback.success(args);
            }
        }
    };

    /** native error of a plugin call */
    Was.callbackError = function (callbackID, errorCode, errorMsg, data) {
        var callback = Was.callbacks[callbackID];
        if (callback) {
            delete Was.callbacks[callbackID];
            if (callback.fail) {
                callback.fail(errorCode, errorMsg, data);
            }
        }
    };

    /**
     * native event; when id is not -1 the native side waits for the result:
     * a listener returning false tells it the page has handled the event
     */
    Was.fireEvent = function (type, id, data) {
        var parentNeedProcess = true;
        var listener = Was._eventListenerList[type];
        data = data || {};
        if (listener) {
            try {
                if (type == "onCreate" || type == "onResume") {
                    var eventData = {startType: data["__startType"], netState: data["__netState"]};
                    if (data["__command"]) {
                        eventData["command"] = data["__command"];
                        delete data["__command"];
                    }
                    delete data["__startType"];
                    delete data["__netState"];
                    eventData["callArgs"] = data;
                    data = eventData;
                } else if (type == "devicemotion" && typeof data["acceleration"] === "string") {
                    data["acceleration"] = (new Function("return " + data["acceleration"]))();
                }
                if (listener(data, type, id) === false) {
                    parentNeedProcess = false;
                }
            } catch (e) {
                console.log(e.message);
            }
        }
        if (id && id != -1) {
            __js2java_proxy.notifyEventResult(id, parentNeedProcess);
        }
    };

    /** register the listener of an event */
    Was.addEventListener = function (eventName, eventCB) {
        Was._eventListenerList[eventName] = eventCB;
    };

    Was.removeEventListener = function (eventName) {
        delete Was._eventListenerList[eventName];
    };
}
