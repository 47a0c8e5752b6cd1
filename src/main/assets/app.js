// 本地页面公用：读取 app 拼在地址上的参数，按 app 的协议向服务器提交表单（userId、ismi 加各字段），处理应答 {code, message, object}。
var SERVER = 'http://localhost:8089/';

function param(name) {
    var match = new RegExp('[?&]' + name + '=([^&]*)').exec(location.search);
    return match ? decodeURIComponent(match[1]) : '';
}

// code 1 把 object 交给 done；8、9 登录失效交给 app（longinfail）；其余显示 message。
function post(path, fields, done) {
    var body = 'userId=' + encodeURIComponent(param('userId')) + '&ismi=' + encodeURIComponent(param('ismi'));
    for (var key in fields) {
        body += '&' + key + '=' + encodeURIComponent(fields[key]);
    }
    var xhr = new XMLHttpRequest();
    xhr.open('POST', SERVER + path);
    xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
    xhr.onload = function () {
        var answer = JSON.parse(xhr.responseText);
        if (answer.code == 1) {
            done(answer.object);
        } else if (answer.code == 8 || answer.code == 9) {
            longinfail.loginError(answer.code);
        } else {
            tip(answer.message);
        }
    };
    xhr.onerror = function () {
        tip('网络连接失败');
    };
    xhr.send(body);
}

function tip(text) {
    document.getElementById('tip').textContent = text;
}

function esc(text) {
    return String(text == null ? '' : text).replace(/[&<>"]/g, function (c) {
        return {'&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;'}[c];
    });
}

function money(value) {
    return Number(value || 0).toFixed(2);
}

// 位置标题，如 “1楼3层 前台”
function place(position) {
    return esc(position.ridgepole) + '楼' + esc(position.tower) + '层 ' + esc(position.position);
}
