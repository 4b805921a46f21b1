package com.ixsarex.shlr.communication;

import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.model.exception.SystemException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

/**
 * The one TCP link to the HLR network element. Frames on it start with their own length, 4 bytes
 * that count the whole frame.
 */
public class CommTcp
{
    private static final CommTcp instance = new CommTcp();
    
    private Socket socket;
    
    private CommTcp()
    {
    }
    
    public static CommTcp getInstance()
    {
        return instance;
    }
    
    /**
     * Opens the link, closing one that is still open. Returns null, or the localized text of
     * erroArray4000 when it cannot connect.
     */
    public synchronized String init(String ip, int port)
    {
        closeResource();
        try
        {
            socket = new Socket(ip, port);
            return null;
        }
        catch (IOException e)
        {
            return ResTools.getString("erroArray4000");
        }
    }
    
    public synchronized void send(byte[] frame)
        throws SystemException
    {
        if (socket == null)
        {
            throw new SystemException("erroArray4001");
        }
        try
        {
            OutputStream out = socket.getOutputStream();
            out.write(frame);
            out.flush();
        }
        catch (IOException e)
        {
            throw new SystemException("erroArray4002");
        }
    }
    
    /**
     * Waits at most timeout milliseconds for the next frame.
     */
    public synchronized byte[] receive(int timeout)
        throws SystemException
    {
        if (socket == null)
        {
            throw new SystemException("erroArray4001");
        }
        try
        {
            socket.setSoTimeout(timeout);
            return readFrame(socket.getInputStream());
        }
        catch (SocketTimeoutException e)
        {
            throw new SystemException("erroArray4003");
        }
        catch (IOException e)
        {
            throw new SystemException("erroArray4002");
        }
    }
    
    /**
     * Reads one whole frame, its length included.
     */
    public static byte[] readFrame(InputStream in)
        throws IOException
    {
        DataInputStream data = new DataInputStream(in);
        int length = data.readInt();
        byte[] frame = new byte[length];
        ByteBuffer.wrap(frame).putInt(length);
        data.readFully(frame, 4, length - 4);
        return frame;
    }
    
    public synchronized void closeResource()
    {
        if (socket != null)
        {
            try
            {
                socket.close();
            }
            catch (IOException e)
            {
                // the link is dropped either way
            }
            socket = null;
        }
    }
}
