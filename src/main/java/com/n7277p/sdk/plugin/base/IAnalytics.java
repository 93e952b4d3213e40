/*
 * Declares the analytics plugin contract, type code 5. Through it the SDK reports account events,
 * payments, item purchases, item use and bonuses, level and task progress, and player level-ups.
 */
package com.n7277p.sdk.plugin.base;

public interface IAnalytics extends IPlugin {

    int PLUGIN_TYPE = 5;

    /**
     * 注册事件
     */
    void register(String account);
    /**
     * 登录事件
     */
    void login(String account);
    /**
     * 登出事件
     */
    void logout();
    /**
     * 支付事件
     */
    void pay(double money, int coin);
    /**
     * 购买事件
     */
    void buy(String item, int count, double price);
    /**
     * 使用道具事件
     */
    void use(String item, int count, double price);

    /**
     * Takes the same item, count and price arguments as buy and use, plus an integer source.
     */
    void bonus(String item, int count, double price, int source);
    /**
     * 开始关卡
     */
    void startLevel(String level);
    /**
     * 完成关卡
     */
    void finishLevel(String level);
    /**
     * 关卡失败
     */
    void failLevel(String level);
    /**
     * 开始任务
     */
    void startTask(String task, String type);
    /**
     * 完成任务
     */
    void finishTask(String task);
    /**
     * 任务失败
     */
    void failTask(String task);
    /**
     * 等级提升
     */
    void levelup(int level);
}
