/*
 * Registers callbacks that turn raw server-push bytes into typed message or packet objects and
 * hand them to application handlers. Each overload gives HSPMashupService an anonymous hooker
 * keyed by a fixed command id. When a response with that id arrives, the hooker builds an empty
 * decoder object, loads it from the received byte array at offset 0, and passes it to the
 * handler's receivePacket. The HSP1.2 and HSP1.3 message overloads share one command id, and the
 * two packet overloads share another. Within each pair, the only difference is which package's
 * decoder class is built.
 */
package com.ixrorio.hsp.serverpush;

import XDR.XDRException;

import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp12.response.AnsServerPushMsg;
import com.ixrorio.hsp.xdr.hsp12.response.AnsServerPushPacket;

import java.io.IOException;

/**
 * <ko> Serverpush service 클래스. Serverpush 메시지를 받기 위한 응답 핸들러를 등록할 수 있다.</ko>
 * <ko> <p>등록된 핸들러는 Serverpush 메시지가 수신될때 호출된다. </p></ko>
 */
public class ServerPushService {

    /**
     * Tag used by every error log call in the hookers below.
     */
    private static final String TAG = "ServerPushService";

    /**
     * Private, so the class is used only through its static registration methods.
     */
    private ServerPushService() {
    }

    /**
     * <ko>HSP1.2 Serverpush 메시지 수신시 호출될 핸들러를 등록한다.</ko>
     @param hsp12ServerPushMsgHandler <ko>수신된 메시지가 handler.receivePacket() 메소드에 전달된다.
     * {@link ServerPushMsgHSP12ResponseHandler}를 참고한다.</ko>
     */
    public static void registerServerPushResponseHandler(ServerPushMsgHSP12ResponseHandler hsp12ServerPushMsgHandler) {
        // The handler is captured by the anonymous hooker. It runs on each later response carrying
        // this command id, not at registration time.
        HSPMashupService.putResponseHooker(0xd6e4e9a, new HSPMashupService.ResponseHooker() {

            @Override
            public void onReceiveResponse(int commandId, byte[] aData) {
                // A fresh decoder per response, so no decoded state carries over from one push to
                // the next.
                AnsServerPushMsg lAnsServerPushMsg = new AnsServerPushMsg();
                try {
                    // Decoding starts at offset 0 of the received bytes.
                    lAnsServerPushMsg.Load(aData, 0);
                } catch (IOException e) {
                    // A read failure is only logged. Execution still falls through to the handler
                    // call with this same object.
                    Log.e(TAG, e.toString(), e);
                } catch (XDRException e) {
                    Log.e(TAG, e.toString(), e);
                }

                // A null handler still registers the hooker. Responses are then decoded and
                // discarded.
                if (hsp12ServerPushMsgHandler != null) {
                    hsp12ServerPushMsgHandler.receivePacket(lAnsServerPushMsg);
                }
            }
        });
    }

    /**
     * <ko>HSP1.3 Serverpush 메시지 수신시 호출될 핸들러를 등록한다.</ko>
     @param hsp13ServerPushMsgHandler <ko>수신된 메시지가 handler.receivePacket() 메소드에 전달된다.
     * {@link ServerPushMsgHSP13ResponseHandler}를 참고한다.</ko>
     */
    public static void registerServerPushResponseHandler(ServerPushMsgHSP13ResponseHandler hsp13ServerPushMsgHandler) {
        // Same command id as the HSP1.2 message overload above. Only the decoder class built in
        // the hooker differs.
        HSPMashupService.putResponseHooker(0xd6e4e9a, new HSPMashupService.ResponseHooker() {

            @Override
            public void onReceiveResponse(int commandId, byte[] aData) {
                // Fully qualified because the HSP1.2 class with the same simple name is the one
                // imported.
                com.ixrorio.hsp.xdr.serverpush.AnsServerPushMsg lAnsServerPushMsg = new com.ixrorio.hsp.xdr.serverpush.AnsServerPushMsg();
                try {
                    lAnsServerPushMsg.Load(aData, 0);
                } catch (IOException e) {
                    Log.e(TAG, e.toString(), e);
                } catch (XDRException e) {
                    Log.e(TAG, e.toString(), e);
                }

                if (hsp13ServerPushMsgHandler != null) {
                    hsp13ServerPushMsgHandler.receivePacket(lAnsServerPushMsg);
                }
            }
        });
    }

    /**
     * <ko>HSP1.2 Serverpush 패킷 수신시 호출될 핸들러를 등록한다.</ko>
     @param hsp12ServerPushPacketHandler <ko>수신된 패킷이 handler.receivePacket() 메소드에 전달된다.
     * {@link ServerPushPacketHSP12ResponseHandler}를 참고한다.</ko>
     */
    public static void registerServerPushResponseHandler(ServerPushPacketHSP12ResponseHandler hsp12ServerPushPacketHandler) {
        // The packet overloads use a different command id from the message overloads, so the two
        // kinds are routed separately.
        HSPMashupService.putResponseHooker(0xe0ed9fa, new HSPMashupService.ResponseHooker() {

            @Override
            public void onReceiveResponse(int commandId, byte[] aData) {
                AnsServerPushPacket lAnsServerPushMsg = new AnsServerPushPacket();
                try {
                    lAnsServerPushMsg.Load(aData, 0);
                } catch (IOException e) {
                    // As with messages, a decode error is logged and the handler is still called.
                    Log.e(TAG, e.toString(), e);
                } catch (XDRException e) {
                    Log.e(TAG, e.toString(), e);
                }

                if (hsp12ServerPushPacketHandler != null) {
                    hsp12ServerPushPacketHandler.receivePacket(lAnsServerPushMsg);
                }
            }
        });
    }

    /**
     * <ko>HSP1.3 Serverpush 패킷 수신시 호출될 핸들러를 등록한다.</ko>
     @param hsp13ServerPushPacketHandler <ko>수신된 패킷이 handler.receivePacket() 메소드에 전달된다.
     * {@link ServerPushPacketHSP13ResponseHandler}를 참고한다.</ko>
     */
    public static void registerServerPushResponseHandler(ServerPushPacketHSP13ResponseHandler hsp13ServerPushPacketHandler) {
        HSPMashupService.putResponseHooker(0xe0ed9fa, new HSPMashupService.ResponseHooker() {

            @Override
            public void onReceiveResponse(int commandId, byte[] aData) {
                // Fully qualified to pick the serverpush package's packet class rather than the
                // imported HSP1.2 one.
                com.ixrorio.hsp.xdr.serverpush.AnsServerPushPacket lAnsServerPushMsg = new com.ixrorio.hsp.xdr.serverpush.AnsServerPushPacket();
                try {
                    lAnsServerPushMsg.Load(aData, 0);
                } catch (IOException e) {
                    Log.e(TAG, e.toString(), e);
                } catch (XDRException e) {
                    Log.e(TAG, e.toString(), e);
                }

                // Same null guard as the other overloads: without a handler, the decoded packet is
                // dropped.
                if (hsp13ServerPushPacketHandler != null) {
                    hsp13ServerPushPacketHandler.receivePacket(lAnsServerPushMsg);
                }
            }
        });
    }
}
