package server;

import com.google.gson.JsonObject;

/**
 * Account handlers: Login.
 */
class Account {

    static void register(StandInServer server) {
        server.on("Login", (body, store) -> {
            String phone = StandInServer.text(body, "UserPhone");
            String password = StandInServer.text(body, "UserPassWord");
            JsonObject user = store.find("users", "Users_CellPhoneNum", phone);
            if (user == null) {
                return StandInServer.reply("500", "用户不存在");
            }
            if (!user.get("Users_PassWord").getAsString().equals(password)) {
                return StandInServer.reply("500", "密码错误");
            }
            JsonObject reply = StandInServer.reply("200", "登录成功");
            reply.add("result", user.deepCopy());
            return reply;
        });
    }
}
