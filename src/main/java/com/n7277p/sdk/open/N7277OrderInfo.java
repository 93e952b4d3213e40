/*
 * Mutable order description that the game fills through setters and passes to
 * N7277Game.orderAndPay; every field is a String, numbers included. checkOrderInfo validates the
 * fields with helpers inherited from CheckParams, collects every problem into errorMsg and shows
 * them all in one toast. On success it replaces addTime with its formatted form. toMap then turns
 * the fields into a map keyed by request parameter names, so checking first puts the formatted
 * time into add_time.
 */
package com.n7277p.sdk.open;

import com.n7277p.sdk.bean.CheckParams;
import com.n7277p.sdk.utils.SDKToast;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class N7277OrderInfo extends CheckParams implements Serializable {

    /**
     * Not checked by checkOrderInfo and not put into toMap; like union and payWay, it only appears
     * in toString.
     */
    private String orderID;
    private String extension;
    private String cpOrderId;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Price in yuan as a string with exactly two decimals, for example "6.00"; checkOrderInfo
     * rejects any other form.
     */
    private String price;
    private String ratio;
    private String buyNum;
    private String coinNum;
    private String currencyName;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String vip;
    private String roleLevel;
    private String union;
    private String payWay;
    private String addTime;
    /**
     * Optional: left empty it passes validation, but when set it must begin with "http".
     */
    private String payNotifyUrl;
    /**
     * Required, and checkOrderInfo rejects any value beginning with "http", the opposite of the
     * payNotifyUrl rule.
     */
    private String callBack;

    public String getUnion() {
        return union;
    }

    /**
     * Kept apart from the extension string: toMap leaves it out, and the setter replaces the
     * default empty map with the caller's own reference, null included.
     */
    private Map<String, String> extensionMap = new HashMap<>();

    public N7277OrderInfo() {
    }

    /**
     * Sent as role_balance by toMap, and checkOrderInfo requires it to pass isNumber.
     */
    public String getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    /**
     * Sent as product_count by toMap, and checkOrderInfo requires it to pass isNumber.
     */
    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getOrderID() {
        return orderID;
    }


    /**
     * 开发者透传信息
     */
    public String getExtension() {
        return extension;
    }

    /**
     * 商户订单号
     */
    public String getCpOrderId() {
        return cpOrderId;
    }

    /**
     * 商品ID
     */
    public String getProductId() {
        return productId;
    }

    /**
     * 商品名称
     */
    public String getProductName() {
        return productName;
    }

    /**
     * 商品描述
     */
    public String getProductDesc() {
        return productDesc;
    }

    /**
     * 商品价格，单位：元
     */
    public String getPrice() {
        return price;
    }

    /**
     * 汇率
     */
    public String getRatio() {
        return ratio;
    }

    /**
     * 货币名称
     */
    public String getCurrencyName() {
        return currencyName;
    }

    /**
     * 区服ID
     */
    public String getServerId() {
        return serverId;
    }

    /**
     * 区服名称
     */
    public String getServerName() {
        return serverName;
    }

    /**
     * 角色ID
     */
    public String getRoleId() {
        return roleId;
    }

    /**
     * 角色名称
     */
    public String getRoleName() {
        return roleName;
    }

    /**
     * 角色VIP等级
     */
    public String getVip() {
        return vip;
    }

    /**
     * 角色等级
     */
    public String getRoleLevel() {
        return roleLevel;
    }

    /**
     * 支付方式
     */
    public String getPayWay() {
        return payWay;
    }

    /**
     * 订单创建的时间
     */
    public String getAddTime() {
        return addTime;
    }

    /**
     * 支付回调地址
     */
    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public String getCallBack() {
        return callBack;
    }

    /**
     * Returns the live map, so changes the caller makes through it stay in this order.
     */
    public Map<String, String> getExtensionMap() {
        return extensionMap;
    }

    public void setExtensionMap(Map<String, String> extensionMap) {
        this.extensionMap = extensionMap;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setUnion(String union) {
        this.union = union;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    /**
     * 支付信息核查
     */
    public boolean checkOrderInfo() {
        // Reset first so that messages from an earlier call do not pile up; each failed check
        // below appends one line ending in a newline.
        errorMsg = "";
        if (isEmpty(cpOrderId)) {
            errorMsg += "cpOrderId不能为空！\n";
        }
        if (isEmpty(productId)) {
            errorMsg += "productId不能为空！\n";
        }
        if (isEmpty(productName)) {
            errorMsg += "productName不能为空\n";
        }
        if (isEmpty(productDesc)) {
            errorMsg += "productDesc不能为空\n";
        }

        // Digits, a decimal point, then exactly two digits: "6.00" and "128.50" pass, while
        // "6", "6.0", "6.000" and "6000" fail. Price is in yuan.
        String regex = "^\\d+(\\.)\\d\\d$";
        // The message echoes the value passed, so a price of "6" shows 6 in the toast.
        if (!isValidate(price, regex)) {
            errorMsg += "price字段单位为元，必须保留两位小数，当前传入：" + price + "\n";
        }
        // buyNum, coinNum, serverId, roleLevel, ratio and vip go through isNumber, while
        // cpOrderId, productId and roleId only need to be non-empty.
        if (!isNumber(buyNum)) {
            errorMsg += "buyNum必须为纯数字的字符串，当前传入：" + buyNum + "\n";
        }
        if (!isNumber(coinNum)) {
            errorMsg += "coinNum字段必须为纯数字的字符串，当前传入：" + coinNum + "\n";
        }
        if (!isNumber(serverId)) {
            errorMsg += "serverId字段必须为纯数字的字符串，当前传入：" + serverId + "\n";
        }
        if (isEmpty(roleId)) {
            errorMsg += "roleId字段不能为空\n";
        }
        if (isEmpty(roleName)) {
            errorMsg += "roleName字段不能为空\n";
        }
        if (!isNumber(roleLevel)) {
            errorMsg += "roleLevel字段必须纯数字的字符串，当前传入：" + roleLevel + "\n";
        }
        if (!isNumber(ratio)) {
            errorMsg += "ratio字段必须为纯数字的字符串，当前传入：" + ratio + "\n";
        }
        if (isEmpty(serverName)) {
            errorMsg += "serverName字段不能为空\n";
        }
        if (!isNumber(vip)) {
            errorMsg += "vip字段必须为纯数字的字符串，当前传入：" + vip + "\n";
        }
        // An empty payNotifyUrl skips this test; otherwise a value starting "https" passes and one
        // starting "ftp" fails.
        if (!isEmpty(payNotifyUrl)) {
            if (!payNotifyUrl.startsWith("http")) {
                errorMsg += "payNotifyUrl字段不正确\n";
            }
        }
        if (isEmpty(currencyName)) {
            errorMsg += "currencyName不能为空\n";
        }
        // addTime must pass isTimeStamp here, and it is reformatted only after every check has
        // passed.
        if (!isTimeStamp(addTime)) {
            errorMsg += "addTime必须为时间戳的字符串\n";
        }

        // callBack fails when it is empty or begins with "http", so "order=42" passes and a value
        // starting "https" fails.
        if (isEmpty(callBack) || callBack.startsWith("http")) {
            errorMsg += "callBack字段设置非法\n";
        }

        // Any failure shows one toast with all collected lines plus the fixed suffix and returns
        // false, leaving addTime untouched; only a fully valid order has addTime replaced by
        // formatTime's result.
        if (!errorMsg.isEmpty()) {
            SDKToast.showToast(errorMsg + "请按文档接入。");
            return false;
        } else {
            addTime = formatTime(addTime);
        }
        return true;
    }

    /**
     * 转换成map
     */
    public Map<String, String> toMap() {
        // Builds a new map on each call. Unset fields are stored as null values, which HashMap
        // allows, and orderID, union, payWay and extensionMap are left out.
        Map<String, String> map = new HashMap<>();
        //商户订单号
        map.put("out_trade_no", cpOrderId);
        //商品ID
        map.put("product_id", productId);
        //商品名称
        map.put("product_name", productName);
        //商品描述
        map.put("product_desc", productDesc);
        //商品价格，单位：元
        map.put("product_price", price);
        //购买数量
        map.put("product_count", buyNum);
        //汇率
        map.put("exchange_rate", ratio);
        //货币名称
        map.put("currency_name", currencyName);
        //游戏服ID
        map.put("server_id", serverId);
        //游戏服名称
        map.put("server_name", serverName);
        //游戏角色ID
        map.put("role_id", roleId);
        //角色名称
        map.put("role_name", roleName);
        //角色等级
        map.put("role_level", roleLevel);
        //vip等级
        map.put("role_vip", vip);
        //角色余额
        map.put("role_balance", coinNum);
        //订单创建的时间
        map.put("add_time", addTime);
        //游戏厂商回调参数
        map.put("call_back", callBack);
        //cp透传字段
        map.put("extension", extension);
        //回调地址
        map.put("notify_url", payNotifyUrl);

        return map;
    }

    @Override
    public String toString() {
        // Includes errorMsg, so after checkOrderInfo the string also shows the last validation
        // messages; orderAndPay logs this text.
        return "OrderInfo{" +
                "cpOrderId='" + cpOrderId + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", price='" + price + '\'' +
                ", ratio='" + ratio + '\'' +
                ", buyNum='" + buyNum + '\'' +
                ", coinNum='" + coinNum + '\'' +
                ", currencyName='" + currencyName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", vip='" + vip + '\'' +
                ", orderID='" + orderID + '\'' +
                ", union='" + union + '\'' +
                ", payWay='" + payWay + '\'' +
                ", addTime='" + addTime + '\'' +
                ", callBack='" + callBack + '\'' +
                ", payNotifyUrl='" + payNotifyUrl + '\'' +
                ", extension='" + extension + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
