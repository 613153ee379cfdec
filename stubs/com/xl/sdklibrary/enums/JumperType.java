// Stand-in for the game SDK's jump targets: the four user-centre pages and a third-party web page.
package com.xl.sdklibrary.enums;

public enum JumperType {
    account_security(1, "账号安全"),
    recharge_record(2, "充值记录"),
    service_center(3, "服务中心"),
    feedback(4, "反馈"),
    webType(5, "");

    private final int type;
    private final String title;

    JumperType(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
