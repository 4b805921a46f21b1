package com.ixsarex.shlr.acc.wrap.msg;

import com.ixsarex.hlr.util.HlrUtil;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.communication.CommTcp;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Frames: 4-byte length of the whole frame, package type, object type, operation, 2-byte session
 * id, then per field a 2-byte key, 2-byte length and the UTF-8 text of one value. A reply's
 * package type is the request's plus one.
 */
public class BusinessMsgProcess
{
    public static final int PACKAGE_TYPE = 4;
    
    public static final int OBJECT_TYPE = 5;
    
    public static final int OPERATION = 6;
    
    public static final int SESSION_ID = 7;
    
    public static final int HEAD_LENGTH = 9;
    
    private static final int DEFAULT_TIMEOUT = 10000;
    
    /**
     * Sends one command on the CommTcp link and returns the reply frame with the same session id.
     * A null timeout (milliseconds) waits DEFAULT_TIMEOUT.
     */
    public static byte[] sendSyncCommand(byte packageType, byte objectType, byte operation,
        CommonEntity body, Integer timeout)
        throws Exception
    {
        int sessionID = HlrUtil.getSessionID();
        CommTcp tcp = CommTcp.getInstance();
        synchronized (tcp)
        {
            tcp.send(pack(packageType, objectType, operation, sessionID, body));
            while (true)
            {
                byte[] reply = tcp.receive(timeout == null ? DEFAULT_TIMEOUT : timeout);
                if (getSessionID(reply) == sessionID
                    && !HlrUtil.isRequest(UnsignedNumberConvert.getUnsignedByteInBytes(reply[PACKAGE_TYPE])))
                {
                    return reply;
                }
            }
        }
    }
    
    public static byte[] pack(byte packageType, byte objectType, byte operation, int sessionID,
        CommonEntity body)
        throws IOException
    {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(frame);
        out.writeInt(0);
        out.writeByte(packageType);
        out.writeByte(objectType);
        out.writeByte(operation);
        out.writeShort(sessionID);
        if (body != null)
        {
            for (short key : body.getKeys())
            {
                for (String value : body.getValueList(key))
                {
                    byte[] text = value.getBytes(StandardCharsets.UTF_8);
                    out.writeShort(key);
                    out.writeShort(text.length);
                    out.write(text);
                }
            }
        }
        byte[] bytes = frame.toByteArray();
        ByteBuffer.wrap(bytes).putInt(0, bytes.length);
        return bytes;
    }
    
    /**
     * The body of a frame; a repeated key gives a repeated field.
     */
    public static CommonEntity unPack(byte[] frame)
    {
        ByteBuffer in = ByteBuffer.wrap(frame, HEAD_LENGTH, frame.length - HEAD_LENGTH);
        CommonEntity entity = new CommonEntity();
        while (in.hasRemaining())
        {
            short key = in.getShort();
            byte[] text = new byte[in.getShort() & 0xFFFF];
            in.get(text);
            entity.addValue(key, new String(text, StandardCharsets.UTF_8));
        }
        return entity;
    }
    
    public static int getSessionID(byte[] frame)
    {
        return ByteBuffer.wrap(frame).getShort(SESSION_ID) & 0xFFFF;
    }
}
