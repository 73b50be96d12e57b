// Core script of the robot's form pages. The native side injects it after each page load, then
// sets lanbot.userInfo, lanbot.data and lanbot.session and fires the "lanbotDataChange" event.
if (typeof lanbot === "undefined") {
    lanbot = {};
}
(function (lb) {
    var callbacks = {};
    var nextId = 1;

    // Calls a native action. args is an object of string values; success gets the result object,
    // error gets (code, message).
    lb.action = function (name, args, success, error) {
        var id = "cb" + (nextId++);
        callbacks[id] = {success: success, error: error};
        var argsStr = "";
        if (args) {
            for (var key in args) {
                if (args.hasOwnProperty(key) && args[key] !== undefined && args[key] !== null) {
                    argsStr += "\1" + key + "\2" + String(args[key]);
                }
            }
        }
        __js2java_proxy.action(name, argsStr, id);
        return id;
    };

    // Called by the native side; again keeps the callback for further results.
    lb.callbackResult = function (id, result, again) {
        var cb = callbacks[id];
        if (!again) {
            delete callbacks[id];
        }
        if (cb && typeof cb.success === "function") {
            cb.success(result);
        }
    };

    lb.callbackError = function (id, code, message) {
        var cb = callbacks[id];
        delete callbacks[id];
        if (cb && typeof cb.error === "function") {
            cb.error(code, message);
        }
    };

    var names = ["cancelForm", "submitForm", "p2pChat", "loadApp", "startBiz", "startConfirm", "submitInput"];
    for (var i = 0; i < names.length; i++) {
        (function (name) {
            lb[name] = function (args, success, error) {
                return lb.action(name, args, success, error);
            };
        })(names[i]);
    }
})(lanbot);
