/*
 * Keeps string keys mapped to AES-GCM sealed bytes and writes the whole map to one file with Java
 * serialization after every change. Each value is a random 12-byte IV followed by the ciphertext
 * and its 128-bit tag, under a key that is the SHA-256 of the password. _initialize must be called
 * first; it starts empty and loads the file if it exists.
 */
package com.privatro.zerodot;

import anywheresoftware.b4a.*;

import java.io.*;
import java.security.*;
import java.util.*;

import javax.crypto.*;
import javax.crypto.spec.*;

public class keyvaluestore {
public File _file = null;
public HashMap<String, byte[]> _map = null;

@SuppressWarnings("unchecked")
public String  _initialize(BA _ba,String _dir,String _filename) throws Exception{
_file = new File(_dir,_filename);
_map = new HashMap<>();
if (_file.exists()) { 
try (ObjectInputStream _in = new ObjectInputStream(new FileInputStream(_file))) {
_map = (HashMap<String, byte[]>)(_in.readObject());
 }
 };
return "";
}
public boolean  _containskey(String _key) throws Exception{
return _map.containsKey(_key);
}
public String  _remove(String _key) throws Exception{
_map.remove(_key);
return _save();
}
public String  _putencrypted(String _key,Object _value,String _password) throws Exception{
// A fresh random IV per put means the same value never seals to the same bytes twice under one
// password.
byte[] _iv = new byte[12];
new SecureRandom().nextBytes(_iv);
// Any object is stored as its string form, so putting 1 and reading it back gives "1".
byte[] _sealed = _cipher(Cipher.ENCRYPT_MODE,_password,_iv).doFinal(String.valueOf(_value).getBytes("UTF-8"));
// Layout: bytes 0–11 the IV, bytes 12 onward the ciphertext and tag.
byte[] _data = Arrays.copyOf(_iv,12+_sealed.length);
System.arraycopy(_sealed,0,_data,12,_sealed.length);
_map.put(_key,_data);
return _save();
}
public Object  _getencrypted(String _key,String _password) throws Exception{
if (_map.containsKey(_key) == false) { 
// A missing key gives "" rather than null, so callers cannot tell it from a stored empty string.
return "";
 };
byte[] _data = _map.get(_key);
// With a different password the GCM tag check fails and doFinal throws instead of returning wrong
// text.
return new String(_cipher(Cipher.DECRYPT_MODE,_password,Arrays.copyOf(_data,12)).doFinal(_data,12,_data.length-12),"UTF-8");
}
public Cipher  _cipher(int _mode,String _password,byte[] _iv) throws Exception{
byte[] _key = MessageDigest.getInstance("SHA-256").digest(_password.getBytes("UTF-8"));
Cipher _c = Cipher.getInstance("AES/GCM/NoPadding");
_c.init(_mode,new SecretKeySpec(_key,"AES"),new GCMParameterSpec(128,_iv));
return _c;
}
public String  _save() throws Exception{
try (ObjectOutputStream _out = new ObjectOutputStream(new FileOutputStream(_file))) {
_out.writeObject(_map);
 }
return "";
}
}
