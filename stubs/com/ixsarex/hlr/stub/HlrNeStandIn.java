package com.ixsarex.hlr.stub;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.communication.CommTcp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the HLR network element, a device that is not rebuilt here. It listens on
 * 127.0.0.1 only, holds the templets and users of stubs/hlr-ne-data.txt and answers the module's
 * list-templets, query-user and modify-user commands in BusinessMsgProcess's own framing, storing
 * each accepted modify. Result codes: 0 success, 1 no such user, 2 no such templet, 19 unknown
 * command. It prints one line per request.
 *
 * Start: java -cp target/classes:target/test-classes com.ixsarex.hlr.stub.HlrNeStandIn [port]
 */
public class HlrNeStandIn implements Runnable {

    private static final String DATA_FILE = "stubs/hlr-ne-data.txt";

    /** Keys of a templet's fields, in the order of the data file's columns after "templet". */
    private static final short[] TEMPLET_KEYS = {1080, 2019, 1337, 1330, 1331, 1332, 1333, 1334, 1335, 1336};

    private final List<String[]> templets = new ArrayList<>();
    /** uid -> the line's words: "user", uid, business type, sdIndex */
    private final Map<String, String[]> users = new HashMap<>();
    private final ServerSocket server;

    public HlrNeStandIn(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get(DATA_FILE))) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("templet")) {
                templets.add(words);
            } else if (words[0].equals("user")) {
                users.put(words[1], words);
            }
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws IOException {
        HlrNeStandIn ne = new HlrNeStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 9777);
        System.out.println("HLR NE stand-in listening on 127.0.0.1:" + ne.getPort());
        ne.run();
    }

    /** Serves in a background thread, as the tests do. */
    public HlrNeStandIn start() {
        Thread thread = new Thread(this, "hlr-ne-stand-in");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Accepts links until the process ends; each gets its own thread. */
    public void run() {
        try {
            while (true) {
                Socket link = server.accept();
                Thread thread = new Thread(() -> serve(link), "hlr-ne-link");
                thread.setDaemon(true);
                thread.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void serve(Socket link) {
        try (Socket socket = link) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            while (true) {
                byte[] frame = CommTcp.readFrame(in);
                byte objectType = frame[BusinessMsgProcess.OBJECT_TYPE];
                byte operation = frame[BusinessMsgProcess.OPERATION];
                CommonEntity reply = answer(objectType, operation, BusinessMsgProcess.unPack(frame));
                out.write(BusinessMsgProcess.pack((byte) (frame[BusinessMsgProcess.PACKAGE_TYPE] + 1),
                        objectType, operation, BusinessMsgProcess.getSessionID(frame), reply));
                out.flush();
            }
        } catch (IOException e) {
            // the module closed the link
        }
    }

    private synchronized CommonEntity answer(byte objectType, byte operation, CommonEntity request) {
        CommonEntity reply = new CommonEntity();
        String uid = (String) request.getValue((short) 1098);
        String[] user = users.get(uid);
        String command;
        String result;
        if (objectType == (byte) 0x85 && operation == 0x03) {
            command = "list templets";
            result = "0";
            for (String[] templet : templets) {
                for (int i = 0; i < TEMPLET_KEYS.length; i++) {
                    reply.addValue(TEMPLET_KEYS[i], templet[i + 1]);
                }
            }
        } else if (objectType == 0x55 && operation == 0x03) {
            command = "query user";
            result = user == null ? "1" : "0";
            if (user != null) {
                reply.setValue((short) 1098, uid);
                reply.setValue((short) 1110, user[2]);
                reply.setValue((short) 1080, user[3]);
            }
        } else if (objectType == 0x55 && operation == 0x02) {
            String sdIndex = (String) request.getValue((short) 1080);
            command = "modify user sdIndex=" + sdIndex;
            if (user == null) {
                result = "1";
            } else if (templets.stream().noneMatch(templet -> templet[1].equals(sdIndex))) {
                result = "2";
            } else {
                user[3] = sdIndex;
                result = "0";
            }
        } else {
            command = "unknown command";
            result = "19";
        }
        reply.setValue((short) 1035, result);
        System.out.println(command + " uid=" + uid + " result=" + result);
        return reply;
    }
}
