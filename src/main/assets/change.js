// 退植和更换页公用：在客户（customerId）的仓库里找出 app 给的货品（modelId 是仓库货品的 tid），交给 done(货品, 仓库)。
function findItem(done) {
    post('mmglpt/m/custmerstorehouse/findCustmerstorehouseByCustomerId', {customerId: param('customerId')}, function (houses) {
        houses.forEach(function (house) {
            post('mmglpt/m/customerstorehouse/findstorehouseItemByHouseId', {storehouseId: house.tid}, function (items) {
                items.forEach(function (item) {
                    if (String(item.tid) == param('modelId')) {
                        done(item, house);
                    }
                });
            });
        });
    });
}

// 货品所在的仓库、位置、名称、数量和其中各件物品
function itemHtml(item, house) {
    var html = '<div class="row">' + esc(house.name) + '<br>' + place(item) + '<br>' + esc(item.name) + ' × ' + esc(item.itemNum) + '</div>';
    item.subItemList.forEach(function (sub) {
        html += '<div class="item"><span>' + esc(sub.name) + ' × ' + esc(sub.goodsNum) + '</span><span>￥' + money(sub.price) + '</span></div>';
    });
    return html;
}
