package com.cydatro.util;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

/**
 * This class gathers all valid IP addresses by browsing the native network interfaces. The
 * strong point of this class is to separate the IPv4 addresses from the IPv6 addresses.
 */
public class NetworkIpInterfaces {

    /*
     * available public entries
     */

    /**
     * Resolves the host name <code>host</code> to an IP address. The name "localhost" is
     * resolved to the address of the local host.
     *
     * @param host The host name to resolve.
     * @return The resolved IP address, <code>null</code> if the resolution fails.
     */
    public static String getIPAddress(String host) {
        try {
            // "localhost" is matched in any case. It goes to getLocalHost, so the result is the
            // machine's own address rather than a name-service lookup of "localhost".
            if (host.equalsIgnoreCase("localhost")) {
                return InetAddress.getLocalHost().getHostAddress();
            } else {
                return InetAddress.getByName(host).getHostAddress();
            }
        } catch (UnknownHostException e) {
            // Null is the only failure signal here, so callers must check the result.
            return null;
        }
    }

    /**
     * Resolves the host name and returns all the resolved IPv4 and IPv6 addresses.
     * 
     * @param hostname The host name to resolve.
     * @return As many resolved IP address as they are.
     * @throws UnknownHostException The operation fails. 
     */
    public static InetAddress[] getAllIPAddressesByName(String hostname) throws UnknownHostException {

        // getAllByName throws when nothing resolves. An empty result array can therefore only come
        // from the filter below.
        final InetAddress[] allMatchingAddresses = InetAddress.getAllByName(hostname);
        List<InetAddress> onlyIpAddresses = new ArrayList<InetAddress>();
        for (InetAddress address : allMatchingAddresses) {
            if (isIpV4Address(address) || isIpV6Address(address)) {
                onlyIpAddresses.add(address);
            }
        }

        return onlyIpAddresses.toArray(new InetAddress[]{ });
    }

    /**
     * The method resolves the ip(s) specified as IP Internet Protocol family version 4 (short IPv4) address 
     * for the specified hostname.
     * 
     * @param hostname The hostname to resolve.
     * @return The array of the IP V4 addresses. Never returns null. Might be empty.
     * @throws UnknownHostException The operation fails.
     */
    public static InetAddress[] getIpV4Addresses(String hostname) throws UnknownHostException {

        final InetAddress[] ipAddresses = InetAddress.getAllByName(hostname);
        List<InetAddress> ipv4Addresses = new ArrayList<InetAddress>();
        for (InetAddress address : ipAddresses) {
            if (isIpV4Address(address)) {
                ipv4Addresses.add(address);
            }
        }

        return ipv4Addresses.toArray(new InetAddress[]{ });
    }

    /**
     * The method resolves the ip(s) specified as IP Internet Protocol family version 6 (short IPv6) address 
     * for the specified hostname.
     * 
     * @param hostname The hostname to resolve.
     * @return The array of the IP V6 addresses. Never returns null. Might be empty.
     * @throws UnknownHostException The operation fails. 
     */
    public static InetAddress[] getIpV6Addresses(String hostname) throws UnknownHostException {

        final InetAddress[] ipAddresses = InetAddress.getAllByName(hostname);
        List<InetAddress> ipv6Addresses = new ArrayList<InetAddress>();
        for (InetAddress address : ipAddresses) {
            if (isIpV6Address(address)) {
                ipv6Addresses.add(address);
            }
        }

        return ipv6Addresses.toArray(new InetAddress[]{ });
    }

    /**
     * This method is reset the library by resolving all the network interfaces.
     *
     * @throws UnknownHostException if the network interfaces properties cannot be resolved.
     */
    public static synchronized void reset() throws UnknownHostException {

        try {

            // The flag is set before _reset because _reset calls isIpV4Address and isIpV6Address,
            // whose asserts would fail with assertions enabled. It is cleared again if the reset
            // fails.
            isInitialized = true;

            _reset();

        } catch (SocketException e) {

            UnknownHostException uhe =
                new UnknownHostException("Network interface initialization failure.");
            // UnknownHostException has no constructor that takes a cause, so initCause keeps the
            // SocketException.
            uhe.initCause(e);

            isInitialized = false;

            throw uhe;

        }
    }

    /**
     * @return the first non-loopback IP address of the local host, or the first address found, or
     *         <code>null</code> when no address was found
     */
    public static synchronized String getLocalHostIpAddress() {
        String s = null;
        if (ip != null) {
            for (int i = 0; i < ip.length; i++) {
                // The ip array lists IPv4 addresses before IPv6 ones, so a non-loopback IPv4
                // address wins over an IPv6 one.
                if (!ip[i].isLoopbackAddress()) {
                    s = ip[i].getHostAddress();
                    break;
                }
            }
        }
        // If every address is loopback, the first address is used.
        if (s == null && ip != null && ip.length > 0) {
            s = ip[0].getHostAddress();
        }
        return s;
    }

    /**
     * Tells if more than one non-loopback IP address was found on the network interfaces
     * during the last reset.
     *
     * @return true if the local machine has multi homing
     */
    public static synchronized boolean isMultiHoming() {
        // This reflects the last reset and is false before any reset.
        return NetworkIpInterfaces.isMultiHomingFlag;
    }

    /**
     * @return the number of IP V4 addresses records into the InetAddresses.
     */
    public static int getIpV4AddressCount() {

        // The asserts only run with assertions enabled. Without them, these getters return null or
        // 0 before any reset.
        assert isInitialized : "The Network interfaces has not been initialized.";

        return getCount(ip4);
    }

    /**
     * @return The IP addresses.
     */
    public static Inet4Address[] getIpV4Addresses() {

        assert isInitialized : "The Network interfaces has not been initialized.";

        // This returns the internal array itself, not a copy. It is null when the last reset found
        // no IPv4 address.
        return ip4;
    }

    /**
     * @return the number of IP V6 addresses records into the InetAddresses.
     */
    public static int getIpV6AddressCount() {

        assert isInitialized : "The Network interfaces has not been initialized.";

        return getCount(ip6);
    }

    /**
     * @return The IP addresses.
     */
    public static Inet6Address[] getIpV6Addresses() {

        assert isInitialized : "The Network interfaces has not been initialized.";

        return ip6;
    }

    /**
     * @return The IP addresses.
     */
    public static InetAddress[] getIpAddresses() {

        assert isInitialized : "The Network interfaces has not been initialized.";

        return ip;
    }

    /**
     * This method is testing the version on an IP address.
     *
     * @param a The address to test.
     * @return The version of the IP stack that uses the address, <code>null</code> if it cannot be
     *         determine.
     */
    public static final IPAddressVersion getIPStackVersion(InetAddress a) {

        if (isIpV4Address(a)) {
            return IPAddressVersion.IPV4;
        } else if (isIpV6Address(a)) {
            return IPAddressVersion.IPV6;
        } else {
            return null; // cannot determine
        }
    }

    /**
     * Tells if an address is one of the local host ip addresses.
     *
     * @param a the address to test
     * @return true if <code>a</code> is one of the local host ip addresses, false otherwise
     */
    public static synchronized boolean isLocalHostAddress(InetAddress a) {

        assert isInitialized : "The Network interfaces has not been initialized.";

        // ip is null when no interface or address was found. In that case only loopback addresses
        // count as local.
        if (ip == null) {

            return a.isLoopbackAddress();

        } else {

            for (InetAddress element : ip) {
                if (a.equals(element)) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Tells if an address is an IPV4 address.
     *
     * @param a the address to test
     * @return true if <code>a</code> is an IPV4 address
     */
    public static boolean isIpV4Address(InetAddress a) {

        assert isInitialized : "The Network interfaces has not been initialized.";

        try {
            // The cast succeeds exactly when the address is an Inet4Address, which is the same as
            // an instanceof test.
            final Inet4Address t = (Inet4Address) a;
            return true;
        } catch (ClassCastException e) {
            return false;
        }
    }

    /**
     * Tells if an address is an IPV6 address.
     *
     * @param a the address to test
     * @return true if <code>a</code> is an IPV6 address
     */
    public static boolean isIpV6Address(InetAddress a) {

        assert isInitialized : "The Network interfaces has not been initialized.";

        try {
            final Inet6Address t = (Inet6Address) a;
            return true;
        } catch (ClassCastException e) {
            return false;
        }
    }

    /**
     * @param ia The list of IP addresses to select to one from.
     * @param preferredVersion The version of the stack to select.
     * @param secondVersion The version of the stack to select is no address is found with the 
     *                      preferred one.
     * @return The only IP address found in the set.
     * @throws TooManyIPAddressesFoundException If multiple IP addresses with the same IP stack
     *                                          version are found.
     * @throws NullArgumentException If <code>preferredVersion</code> is <code>null</code>.
     */
    public static final InetAddress getOnlyOneIPAddressByName(InetAddress[] ia, IPAddressVersion preferredVersion, IPAddressVersion secondVersion) throws TooManyIPAddressesFoundException {

        // This check comes before the empty check, so a null version fails even when the array is
        // null or empty.
        if (preferredVersion == null) {
            throw new NullArgumentException("preferredVersion");
        }

        if (Utilities.isEmpty(ia)) {
            return null;
        }

        // A single address is returned only if it has the preferred version or, failing that, the
        // second version. Otherwise null is returned and no exception is thrown.
        if (ia.length == 1) {
            // special case: one IP address
            if (getIPStackVersion(ia[0]) == preferredVersion) {
                return ia[0];
            } else {
                if (secondVersion != null) {
                    if (getIPStackVersion(ia[0]) == secondVersion) {
                        return ia[0];
                    }
                }
                return null;
            }
        }

        // sort in the version preference order provided 
        if (preferredVersion == IPAddressVersion.IPV4) {
            // Sorting is done in place on the caller's array. IPV4 is declared before IPV6, so the
            // ascending order puts IPv4 first and the reversed order puts IPv6 first.
            Arrays.sort(ia, new Comparator<InetAddress>() {

                @Override
                public int compare(InetAddress o1, InetAddress o2) {
                    return getIPStackVersion(o1).compareTo(getIPStackVersion(o2));
                }
            });

        } else {
            Arrays.sort(ia, new Comparator<InetAddress>() {

                @Override
                public int compare(InetAddress o1, InetAddress o2) {
                    IPAddressVersion v1 = getIPStackVersion(o1);
                    IPAddressVersion v2 = getIPStackVersion(o2);
                    return (-1) * v1.compareTo(v2);
                }
            });
        }

        // With several addresses, only the first two decide the result, and secondVersion is not
        // used. For example, [v6, v4, v4] with IPV4 preferred sorts to [v4, v4, v6] and throws,
        // while [v4, v6] with IPV6 preferred returns the v6 address.
        IPAddressVersion ipStackVersion1 = getIPStackVersion(ia[0]);
        IPAddressVersion ipStackVersion2 = getIPStackVersion(ia[1]);

        if (ipStackVersion1 == ipStackVersion2) {
            throw new TooManyIPAddressesFoundException(ia);
        }
        return ia[0];
    }

    /**
     * The different versions for IP stacks.
     */
    public enum IPAddressVersion {
        /**
         * The comparators in getOnlyOneIPAddressByName depend on this declaration order.
         */
        IPV4, IPV6
    }

    /**
     * Thrown when multiple IP addresses have been gather for the same host but with the same IP
     * stack version. Here are two example: <br />
     * two IPv4 for the same host. <br />
     * one IPv6 and one IPv4 when only IPv4 is expected.
     * 
     */
    public static final class TooManyIPAddressesFoundException
                     extends Exception {

        /**
         * The list of the resolved IP addresses. It is read only.
         */
        private final InetAddress[] resolvedIpAddress;

        /**
         * Main constructor.
         *
         * @param resolvedIpAddress The list of the resolved IP addresses.
         */
        public TooManyIPAddressesFoundException(InetAddress[] resolvedIpAddress) {
            // This keeps the array as given, already sorted by getOnlyOneIPAddressByName.
            this.resolvedIpAddress = resolvedIpAddress;
        }

        /**
         * @return The list of the resolved IP addresses.
         */
        public InetAddress[] getResolvedIpAddress() {
            return resolvedIpAddress;
        }

    }

    /**
     * Tells if multiple ethernet interface are used to access the running machine.
     */
    private static boolean isMultiHomingFlag = false;

    /**
     * Tells that the network interfaces are initialize.
     */
    private static boolean isInitialized = false;

    /**
     * Returns 0 if the array is <code>null</code> or the length of the array.
     *
     * @param array The array to test.
     * @return the length.
     */
    private static int getCount(InetAddress[] array) {
        if (array == null) {
            return 0;
        } else {
            return array.length;
        }
    }

    /**
     * Initialize the arrays for IPv4 and the one for IPv6.
     * 
     * @exception SocketException if the network interfaces cannot be gather by the underlying JVM. 
     */
    private static void _reset()
            throws SocketException {

        final Enumeration<NetworkInterface> interfaces =
                NetworkInterface.getNetworkInterfaces();

        // getNetworkInterfaces returns null when the machine has no interfaces. All arrays are
        // then cleared, and multihoming is reported as false.
        if (interfaces == null) {

            ip = null;
            ip4 = null;
            ip6 = null;

            isMultiHomingFlag = false;

            return;

        }

        final List<InetAddress> allIp4Addresses = new ArrayList<InetAddress>();
        final List<InetAddress> allIp6Addresses = new ArrayList<InetAddress>();

        Enumeration<InetAddress> ipAddresses = null;

        InetAddress ipAddress = null;
        int interfaceIpCount = 0;

        while (interfaces.hasMoreElements()) {

            ipAddresses = interfaces.nextElement().getInetAddresses();

            while (ipAddresses.hasMoreElements()) {
                ipAddress = ipAddresses.nextElement();
                // Non-loopback addresses are counted over all interfaces and both IP versions. For
                // example, one network card with one IPv4 and one IPv6 address gives a count of 2,
                // so multihoming is true.
                if (!ipAddress.isLoopbackAddress()) {
                    interfaceIpCount++;
                }
                if (NetworkIpInterfaces.isIpV4Address(ipAddress)) {
                    allIp4Addresses.add(ipAddress);
                } else if (NetworkIpInterfaces.isIpV6Address(ipAddress)) {
                    allIp6Addresses.add(ipAddress);
                }
            }
        }

        // An empty list gives a null array, not an empty one. getCount treats null as 0.
        if (allIp4Addresses.size() != 0) {
            ip4 = new Inet4Address[allIp4Addresses.size()];
            allIp4Addresses.toArray(ip4);
        } else {
            ip4 = null;
        }
        if (allIp6Addresses.size() != 0) {
            ip6 = new Inet6Address[allIp6Addresses.size()];
            allIp6Addresses.toArray(ip6);
        } else {
            ip6 = null;
        }

        // When only one version is present, ip is the same array object as ip4 or ip6. Otherwise
        // ip holds the IPv4 addresses followed by the IPv6 ones.
        if (ip4 != null) {
            if (ip6 == null) {
                ip = ip4;
            } else {
                ip = new InetAddress[ip4.length + ip6.length];
                System.arraycopy(ip4, 0, ip, 0, ip4.length);
                System.arraycopy(ip6, 0, ip, ip4.length, ip6.length);
            }
        } else if (ip6 != null) {
            ip = ip6;
        } else {
            ip = null;
        }

        isMultiHomingFlag = interfaceIpCount > 1;
    }

    /**
     * All the ip v4 addresses as an array.
     */
    private static Inet4Address[] ip4;

    /**
     * All the ip v6 addresses as an array.
     */
    private static Inet6Address[] ip6;

    /**
     * All the ip addresses as an array.
     */
    private static InetAddress[] ip;

    /**
     * Private constructor because this class has only static methods.
     */
    private NetworkIpInterfaces() {
    }
}
