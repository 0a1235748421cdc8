package com.cydatro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cydatro.util.NetworkIpInterfaces.IPAddressVersion;

import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

/** Local addresses and address choice, on loopback addresses and literals only. */
public class NetworkIpInterfacesTest {

  static InetAddress ip(String literal) throws Exception {
    return InetAddress.getByName(literal);
  }

  @Test
  public void localAddressesAfterReset() throws Exception {
    NetworkIpInterfaces.reset();
    assertTrue(NetworkIpInterfaces.getIpAddresses().length > 0);
    assertNotNull(NetworkIpInterfaces.getLocalHostIpAddress());
    assertTrue(NetworkIpInterfaces.isLocalHostAddress(NetworkIpInterfaces.getIpAddresses()[0]));
    assertEquals("127.0.0.1", NetworkIpInterfaces.getIPAddress("127.0.0.1"));
    assertEquals(IPAddressVersion.IPV4, NetworkIpInterfaces.getIPStackVersion(ip("127.0.0.1")));
    assertEquals(IPAddressVersion.IPV6, NetworkIpInterfaces.getIPStackVersion(ip("::1")));
  }

  @Test
  public void noLocalAddressBeforeAnyReset() throws Exception {
    // A fresh copy of the class, whose addresses were never read.
    URLClassLoader loader = new URLClassLoader(
        new URL[] {NetworkIpInterfaces.class.getProtectionDomain().getCodeSource().getLocation()}, null);
    assertNull(loader.loadClass(NetworkIpInterfaces.class.getName()).getMethod("getLocalHostIpAddress").invoke(null));
    loader.close();
  }

  @Test
  public void onlyOneAddressOfThePreferredVersion() throws Exception {
    NetworkIpInterfaces.reset();
    InetAddress v4 = ip("127.0.0.1");
    InetAddress v6 = ip("::1");
    assertEquals(v4, NetworkIpInterfaces.getOnlyOneIPAddressByName(new InetAddress[] {v6, v4}, IPAddressVersion.IPV4, null));
    assertEquals(v6, NetworkIpInterfaces.getOnlyOneIPAddressByName(new InetAddress[] {v4, v6}, IPAddressVersion.IPV6, null));
    assertEquals(v6, NetworkIpInterfaces.getOnlyOneIPAddressByName(new InetAddress[] {v6}, IPAddressVersion.IPV4, IPAddressVersion.IPV6));
    assertNull(NetworkIpInterfaces.getOnlyOneIPAddressByName(new InetAddress[] {v6}, IPAddressVersion.IPV4, null));
    try {
      NetworkIpInterfaces.getOnlyOneIPAddressByName(new InetAddress[] {v4, ip("127.0.0.2")}, IPAddressVersion.IPV4, null);
      fail();
    } catch (NetworkIpInterfaces.TooManyIPAddressesFoundException e) {
      assertEquals(2, e.getResolvedIpAddress().length);
    }
  }
}
