package com.ralvaza.ctsitetool.api;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class WkDns implements Dns {

    static  final String[] host={"projectwebapi.example","site.example","projectwebuserapi.example","projectwebpayapi.example","projectwebsmsapi.example","www.example"};

    // listed hosts resolve to the address set by wk.dns.address (this machine unless set), all others go to the system resolver
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {

        for(String listedHost:host){
            // Exact, case-sensitive match. getAllByName on a literal IP does no lookup and returns
            // only that address.
            if(listedHost.equals(hostname)) {
                return Arrays.asList(InetAddress.getAllByName(System.getProperty("wk.dns.address", "127.0.0.1")));
            }
        }
        return Dns.SYSTEM.lookup(hostname);
    }
}
