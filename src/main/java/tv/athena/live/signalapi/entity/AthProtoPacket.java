/*
 * Base packet holding a uri, a length and a result code. All four marshall and unmarshall methods
 * do nothing here, and marshall() returns a zero-length array.
 */
package tv.athena.live.signalapi.entity;

import java.nio.ByteBuffer;

public class AthProtoPacket implements IAthProtoPacket {

    public int mUri = 0;
    public int mLen = 0;
    /**
     * The result code starts at 200.
     */
    public short mRes = 200;

	public AthProtoPacket()
	{
		
	}
	
    public int getUri() {
        return mUri;
    }

    public void setUri(int mUri) {
        this.mUri = mUri;
    }

    public int getLen() {
        return mLen;
    }

    public void setLen(int mLen) {
        this.mLen = mLen;
    }

    public short getRes() {
        return mRes;
    }

    public void setRes(short mRes) {
        this.mRes = mRes;
    }

 	@Override
 	public void marshall(ByteBuffer buf)
 	{
 		
 	}

 	@Override
 	public byte[] marshall()
 	{
 		return new byte[0];
 	}
 	
 	@Override
 	public void unmarshall(byte[] pData)
 	{
 		
 	}

 	@Override
 	public void unmarshall(ByteBuffer dst)
 	{
 		
 	}
 	
 	/**
 	 * Copies the uri, length and result code from src; a null src leaves this packet unchanged.
 	 */
 	public void apply(AthProtoPacket src)
 	{
 		if (null == src)
 		{
 			return;
 		}
 	  
 	    this.setUri(src.getUri());
 		this.setLen(src.getLen());
 		this.setRes(src.getRes());
 	}
}
