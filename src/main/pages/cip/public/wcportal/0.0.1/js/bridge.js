// Page side of the hybrid container's bridge.
// A page calls exec(service, action, args, callbackId); the container's JavaScript object
// IFlyBridge hands it to the plugin registered as service. The plugin answers through
// CallbackContext, which runs callbackId(message) in the page on success and
// callbackId(message, true) on error.
var cipSeq = 0;

function exec(service, action, args, callbackId) {
    if (window.IFlyBridge) {
        window.IFlyBridge.exec(service, action, JSON.stringify(args || {}), callbackId || "");
    }
}

// Calls a plugin and passes its answer to done(message); the answer's function is removed after one use.
function call(service, action, args, done) {
    var id = "";
    if (done) {
        id = "cipCallback" + (++cipSeq);
        window[id] = function (message, failed) {
            delete window[id];
            if (!failed) {
                done(message);
            }
        };
    }
    exec(service, action, args, id);
}

// Opens a native screen through the route plugin: route is "Service@type@Page[@params]";
// pageType "mine" makes the plugin check the gesture password first.
function route(route, params, pageType) {
    exec("CIPRoutePlugin", "action", {type: "1", jumpUrl: "ct://" + route, params: params || {}, pageType: pageType || ""});
}

function show(id, text) {
    document.getElementById(id).textContent = typeof text === "string" ? text : JSON.stringify(text);
}
