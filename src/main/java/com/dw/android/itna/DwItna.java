/*
 * Guards calls into a native library behind a load flag, and in the signed exec variant also
 * behind an RSA check. In that check, the sign bytes are decrypted with a public key built from
 * x2's Base64 string and must equal the MD5 of the input before JavaItnaExec runs. The unsigned
 * variant starts sensor collection through ItnaPublic.InitData first. sUdbId is passed to every
 * JavaItnaExec call.
 */
package com.dw.android.itna;

import android.content.Context;

import taltetia.duowan.com.taltetia.hide.YYDTCProtect;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;

public class DwItna{ 
  
  public static String sUdbId="";
  /**
   * Set by the static initializer and by init; while false, every exec overload returns an empty
   * array and skips native code.
   */
  public static boolean mLoaded=false;

  @YYDTCProtect
  public static void setBdId(String name,String value)
  {
	  x4(name,value);
  }
  
  
  public static native int x4(String name,String value);
 
  
  @YYDTCProtect
  public static synchronized byte[] exec(Context context, byte[] in) {
    // Delegates with channel "sdk" and scene flag 0, taking the unsigned path that also
    // initializes sensors.
    return exec(context, in, "sdk", 0);
  }

  //load public key
  public static RSAPublicKey publicKey;
  //解密
  @YYDTCProtect
  public static byte[] decrypt(RSAPublicKey publicKey, byte[] srcBytes) {
	  try {
		  // Public-key decryption with PKCS#1 padding recovers what the matching private key
		  // signed; any failure is printed and yields null.
		  Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
	      rsa.init(Cipher.DECRYPT_MODE, publicKey);
	      return rsa.doFinal(srcBytes);
	  } catch (Exception e) {
          e.printStackTrace();
	  }
	  return null;
  }

  //计算md5
  @YYDTCProtect
  public static byte[] md5(byte[] bytes)
  {
	  try {
	      MessageDigest md = MessageDigest.getInstance("MD5");
		  md.update(bytes);
		  byte[] resultBytes = md.digest();
		  return resultBytes;
	  }
	  catch (Exception e)	  {
		  e.printStackTrace();
	  }
	  return null;
  }
  //从字符串加载公钥
  @YYDTCProtect
  public static  RSAPublicKey loadPublicKeyByStr(String publicKeyStr) {
      try {
          byte[] buffer = Base64.decode(publicKeyStr , Base64.DEFAULT);
          KeyFactory keyFactory = KeyFactory.getInstance("RSA");
          X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
          return (RSAPublicKey) keyFactory.generatePublic(keySpec);    
      } catch (Exception e) {
          e.printStackTrace();
      }
      return null;
    }
  @YYDTCProtect
  public static synchronized byte[] exec(Context cxt, byte[] in, byte[] sign, String channel, int sceneFlag) {
	  if(!mLoaded){
		  return new byte[0];
	  }
	  
	  //如果没有then 创建public key
	  if(DwItna.publicKey == null)
	  {
		  DwItna.publicKey =  loadPublicKeyByStr(x2());  
	  }
	  
	  if(DwItna.publicKey != null )
	  {
          byte[] decSign = decrypt(DwItna.publicKey,sign);
		  byte[] md5Sign = md5(in);
		  boolean bSigned = false;
		  // A null on either side leaves bSigned false, so decryption or digest failures end in
		  // the empty array.
		  if(decSign != null && md5Sign != null)
		  {
			  bSigned = Arrays.equals(decSign,md5Sign);
		  }
		  //如果验证通过 then 返回这个值 
		  if(bSigned)
		  {
			  // Unlike the four-argument overload, this path never calls ItnaPublic.InitData.
			  return JavaItnaExec(cxt, in, channel, sUdbId, sceneFlag);  
		  } 
	  }
	  return new byte[0];  	  
  }

  //返回验证公钥
  public static native String x2();
  

  @YYDTCProtect
  public static synchronized byte[] exec(Context cxt, byte[] in, String channel, int sceneFlag)
  {
	  if(!mLoaded){
		  return new byte[0];
	  }
	  ItnaPublic.InitData(cxt);
      return JavaItnaExec(cxt, in, channel, sUdbId, sceneFlag);  	  
  }
	
  public static native byte[] JavaItnaExec(Context context, byte[] data, String channel, String udbId, int sceneFlag);
	
  @YYDTCProtect
  public static boolean init(String path) {
	  try {
		  System.load(path);
	      mLoaded = true;  
	      
	      return mLoaded;
	  }
	  catch(Exception e) {
		  mLoaded = false;
		  throw e;
	  }		
  }
	

  public static String getUdbId() {
    return sUdbId;
  }

  @YYDTCProtect
  public static void setUdbId(String udbId) {
	sUdbId = udbId;
  }

  public static synchronized void stop() {
    // Only raises the stop flag; listeners stay registered and drop events until SensorMgr.doStart
    // clears it.
    SensorMgr.getInstance().doStop();
  }

  public static native int x3(String value);

  public static native int x1(int type, double[] data);



  static {
    try {
      // Runs at class load; a failure is logged and rethrown.
      System.loadLibrary("androiditna");
      mLoaded = true;
    } catch (Throwable e) {
      mLoaded = false;
      Log.e("ipl", "load itna fail, " + e);
      throw e;
    }
  }

}
