// An item page: the query carries the item (img a picture address, file an attachment address).
var query = {};
location.search.substring(1).split("&").forEach(function (kv) {
    var i = kv.indexOf("=");
    if (i > 0) query[kv.substring(0, i)] = decodeURIComponent(kv.substring(i + 1));
});
show("query", decodeURIComponent(location.search.substring(1)));
function bigImage() {
    if (query.img) exec("CIPRoutePlugin", "BigImage", {params: {src: JSON.stringify([query.img]), position: "0"}});
}
function download() {
    if (query.file) exec("CIPRoutePlugin", "download", {params: {downloadUrl: query.file, fileName: query.file.split("/").pop(), id: location.pathname.split("/").pop().replace(".html", "")}});
}
// Download progress and failure, called by the route plugin.
function showProgress(obj) { show("progress", "下载中：" + JSON.stringify(obj)); }
function downloadFail(id) { show("progress", "下载失败：" + id); }
