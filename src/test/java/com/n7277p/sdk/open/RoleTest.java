/*
 * Checks role reports. Each submit method sends a RoleLogUp request with its data_type and ends in
 * listener code 9, a refused report gives code 10, and an invalid role sends nothing. Also checks
 * the online ping and the role sign that ChannelUtils computes. submitAndExpectType only accepts
 * callbacks recorded after it starts, so one test can make several reports in a row.
 */
package com.n7277p.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.n7277p.sdk.SdkTestBase;
import com.n7277p.sdk.http.RequestManager;
import com.n7277p.sdk.utils.ChannelUtils;
import com.n7277p.sdk.utils.DataUtils;
import com.n7277p.sdk.utils.EncryptUtils;
import com.sum.wsdk.WsdkManger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class RoleTest extends SdkTestBase {

    private void submitAndExpectType(Runnable submit, String dataType) {
        // Remembers how many callbacks exist, so the wait accepts only an onSubmitRole from this
        // submission and not an earlier one.
        int before = callbacks.size();
        submit.run();
        waitFor("onSubmitRole", () -> callbacks.subList(before, callbacks.size()).stream().anyMatch(c -> c.startsWith("onSubmitRole")));
        assertEquals(dataType, backend.lastRequest("unite/RoleLogUp").get("data_type"));
        assertTrue(has("onResult 9"));
        assertTrue(has("onSubmitRole 9"));
    }

    @Test
    public void roleReportsReachTheServerAndTheChannel() {
        Activity game = startGameAndLogin();
        submitAndExpectType(() -> N7277Game.roleEnterGameSumbitInfor(validRole()), "1");
        // The channel also receives the role, with the role id under RoleId.
        assertEquals("r1", WsdkManger.getInstance(game).getRoleInfo().get("RoleId"));
        submitAndExpectType(() -> N7277Game.roleCreateSumbitInfor(validRole()), "2");
        submitAndExpectType(() -> N7277Game.roleUpdateSumbitInfor(validRole()), "3");
        N7277RoleInfo direct = validRole();
        direct.setDataType(N7277RoleInfo.TYPE_ROLE_ENTER_GAME);
        // submitRoleInfo maps dataType differently from the named methods: TYPE_ROLE_ENTER_GAME is
        // sent as "2" and TYPE_ROLE_CREATE as "1", while roleEnterGameSumbitInfor sends "1" and
        // roleCreateSumbitInfor sends "2".
        submitAndExpectType(() -> N7277Game.submitRoleInfo(direct), "2");
        N7277RoleInfo directCreate = validRole();
        directCreate.setDataType(N7277RoleInfo.TYPE_ROLE_CREATE);
        submitAndExpectType(() -> N7277Game.submitRoleInfo(directCreate), "1");
    }

    @Test
    public void refusedRoleReportsCode10() {
        startGameAndLogin();
        backend.refuse("unite/RoleLogUp", "role rejected");
        N7277Game.roleEnterGameSumbitInfor(validRole());
        // A refusal reaches onSubmitRole with code 10 and the server's message after the fixed
        // prefix.
        waitFor("onSubmitRole 10", () -> has("onSubmitRole 10 保存角色信息失败->role rejected"));
        assertTrue(has("onResult 10"));
    }

    @Test
    public void invalidRoleSendsNothing() {
        startGameAndLogin();
        N7277RoleInfo role = validRole();
        // A non-numeric level fails validation, so no RoleLogUp request is made.
        role.setRoleLevel("ten");
        N7277Game.roleEnterGameSumbitInfor(role);
        settle();
        assertNull(backend.lastRequest("unite/RoleLogUp"));
    }

    @Test
    public void onlinePingAndRoleSignReachTheServer() throws Exception {
        startGameAndLogin();
        RequestManager.getInstance().checkOnline();
        waitFor("Online", () -> backend.lastRequest("unite/Online") != null);
        // The online ping carries the game id 1001.
        assertEquals("1001", backend.lastRequest("unite/Online").get("game_id"));

        Map<String, String> roleData = new HashMap<>();
        roleData.put("role_name", "hero");
        AtomicReference<String> sign = new AtomicReference<>();
        // The sign is delivered through a callback, so it is held in an AtomicReference and polled
        // until set.
        ChannelUtils.getSubmitRoleSign(roleData, "r1", sign::set);
        waitFor("sign", () -> sign.get() != null);
        String appKey = "n7277p-game-1001-key";
        // The sign is the MD5 of the role id, then the map's string form, then the game's app key,
        // in that order.
        assertEquals(EncryptUtils.md5("r1" + DataUtils.map2string(roleData) + appKey), sign.get());
    }
}
