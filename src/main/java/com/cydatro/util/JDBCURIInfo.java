package com.cydatro.util;

import java.util.HashMap;
import java.util.Map;

/** This classes provides tips about the contents of JDBC connection URI.
 * @see SystemJDBCConnectionFactory
 */
public class JDBCURIInfo {

    /**<p>The host providing the RDBMS service.</p>
     * @return the host name as a <code>String</code>.
     */
    public String getHost() {
        return host;
    }

    /**<p>The name of the database managed by the RDBMS.</p>
     * @return the database name as a <code>String</code>.
     */
    public String getDatabaseName() {
        return dbName;
    }

    /**<p>The database type is also called the {@link RDBMSResources RDBMS "resource" name}. It indicates the
     * type of RDBMS and not an instance of this RDBMS.</p>
     * @return the database type as a <code>String</code>.
     */
    public String getDatabaseType() {
        return dbType;
    }

    /**<p>Parses a JDBC URI to extract some information, like the name of the RDBMS host</p>
     * @param jdbcURI the JDBC URI to parse
     * @return a new <code>JDBCURIInfo</code>
     * @throws IllegalArgumentException if the URI is not supported
     */
    public static JDBCURIInfo parseURI(final String jdbcURI) throws IllegalArgumentException {
        if (jdbcURI == null) {
            throw new IllegalArgumentException("JDBC URI cannot be null");
        }
        if (!jdbcURI.startsWith("jdbc:")) {
            throw new IllegalArgumentException(jdbcURI + " is not a JDBC URI");
        }
        // Index 5 is just past "jdbc:", so the type is the text up to the next ':'. For example,
        // "jdbc:oracle:thin:@h:1521:X" gives "oracle".
        final int sepIndex = jdbcURI.indexOf(':', 5);
        if (sepIndex == -1) {
            throw new IllegalArgumentException(jdbcURI + " is not supported");
        }
        final String type = jdbcURI.substring(5, sepIndex);
        if (type.equals("sqlserver")) {
            // jdbc:sqlserver://host:port;databaseName=name
            String host = null;
            int start = 17;
            final int propertySeparatorIndex = jdbcURI.indexOf(';', start);
            // At least one ';' property is required.
            if (propertySeparatorIndex == -1) {
                throw new IllegalArgumentException(jdbcURI + " is not supported");
            } else if (propertySeparatorIndex > start) {
                final String[] hostPort = jdbcURI.substring(start, propertySeparatorIndex).split(":");
                // host:port allows at most one ':', and the port is dropped.
                if (hostPort.length > 2) {
                    throw new IllegalArgumentException(jdbcURI + " is not supported");
                }
                host = hostPort[0];
            }
            String dbName = null;
            int index = jdbcURI.indexOf(';', start);
            while (index != -1) {
                if (index != -1) {
                    final int eqIndex = jdbcURI.indexOf('=', index + 1);
                    if (eqIndex != -1) {
                        final String propertyName = jdbcURI.substring(index + 1, eqIndex);
                        int nextIndex = jdbcURI.indexOf(';', index + 1);
                        final String value;
                        if (nextIndex == -1) {
                            value = jdbcURI.substring(eqIndex + 1);
                        } else {
                            value = jdbcURI.substring(eqIndex + 1, nextIndex);
                        }
                        if (propertyName.equalsIgnoreCase("databaseName")) {
                            dbName = value;
                        }
                        if (propertyName.equalsIgnoreCase("serverName")) {
                            host = value;
                        }
                        index = nextIndex;
                    } else {
                        index = -1;
                    }
                }
            }
            // Both a database name and a host are required.
            if (dbName == null || dbName.length() == 0 || (host == null || host.length() == 0)) {
                throw new IllegalArgumentException(jdbcURI + " is not supported");
            } else {
                return new JDBCURIInfo(host, dbName, DB_TYPE_MSSQL);
            }
        } else if (type.equals("oracle")) {
            // Oracle JDBC URIs handled here have two formats:
            // - short format such as jdbc:oracle:thin:@host:port:sid
            // - connection descriptor syntax such as jdbc:oracle:thin:@//host:port/service
            final int atIndex = jdbcURI.indexOf('@');
            // The first '@' starts the address.
            if (atIndex == -1) {
                throw new IllegalArgumentException(jdbcURI + " is not supported");
            }
            final String host;
            final String sid;
            final int serviceNameHostIndex = jdbcURI.indexOf("//", atIndex + 1);
            // A "//" after '@' selects the service form: "@//dbh:1521/SVC" gives host dbh and
            // service SVC. The port is required.
            if (serviceNameHostIndex != -1) {
                final int colonIndex = jdbcURI.indexOf(':', serviceNameHostIndex + 2);
                final int slashIndex = jdbcURI.indexOf('/', colonIndex + 1);
                if (colonIndex == -1 || slashIndex == -1) {
                    throw new IllegalArgumentException(jdbcURI + " is not supported");
                } else {
                    host = jdbcURI.substring(serviceNameHostIndex + 2, colonIndex);
                    sid = jdbcURI.substring(slashIndex + 1);
                }
            } else {
                // Short form: "@dbh:1521:ORCL" gives host dbh and SID ORCL, the text after the
                // second ':'.
                final int colonIndex = jdbcURI.indexOf(':', atIndex + 1);
                int lastColonIndex = jdbcURI.indexOf(':', colonIndex + 1);
                if (colonIndex == -1 || lastColonIndex == -1) {
                    throw new IllegalArgumentException(jdbcURI + " is not supported");
                } else {
                    host = jdbcURI.substring(atIndex + 1, colonIndex);
                    sid = jdbcURI.substring(lastColonIndex + 1);
                }
            }
            return new JDBCURIInfo(host, sid, DB_TYPE_ORA);
        } else if (type.equals("db2")) {
            // Only the "//" form is read; other db2 URIs fall through to the final exception.
            if (jdbcURI.startsWith("jdbc:db2://")) {
                final String[] parts = jdbcURI.substring(11).split("/");
                if (parts.length == 2) {
                    int dotsIndex = parts[0].indexOf(':');
                    final String host = dotsIndex >= 0 ? parts[0].substring(0, dotsIndex) : parts[0];
                    dotsIndex = parts[1].indexOf(':');
                    final String dbName = dotsIndex >= 0 ? parts[1].substring(0, dotsIndex) : parts[1];
                    return new JDBCURIInfo(host, dbName, DB_TYPE_DB2);
                }
            }
        } else if (type.equals("sybase")) {
            // jdbc:sybase:Tds:host:port/dbname?properties
            if (jdbcURI.startsWith("jdbc:sybase:Tds:")) {
                // 16 is the length of "jdbc:sybase:Tds:". The query after '?' is dropped from the
                // database name.
                final String[] parts = jdbcURI.substring(16).split("/");
                if (parts.length == 2) {
                    final String dbName = parts[1].split("\\?")[0];
                    final String host = parts[0].split(":")[0];
                    return new JDBCURIInfo(host, dbName, DB_TYPE_SYBASE);
                }
            }
        } else if (type.equals("sap")) {
            // jdbc:sap://host:port/?key=value&key=value...
            String baseUrl = jdbcURI.substring(9);
            if (baseUrl.startsWith("//")) {
                baseUrl = baseUrl.substring(2);
            }
            String dbName = null;
            int index = baseUrl.indexOf('?');
            if (index >= 0) {
                final Map<String, String> properties = parseProperties(baseUrl.substring(index + 1));
                dbName = properties.get("sldDBName");
                baseUrl = baseUrl.substring(0, index);
            }
            final String host = baseUrl.split(":")[0];
            return new JDBCURIInfo(host, dbName, DB_TYPE_HANA);
        }
        // Reached for unknown types, and for db2 or sybase URIs that do not fit their forms.
        throw new IllegalArgumentException(jdbcURI + " is not supported");
    }

    /**<p>Parses a list of <code>key=value</code> pairs separated by <code>&amp;</code>.
     * Pairs without a key are ignored.</p>
     * @param value the properties string
     * @return the parsed properties
     */
    private static Map<String, String> parseProperties(final String value) {
        final Map<String, String> properties = new HashMap<String, String>();
        final String[] keyValues = value.split("&");
        for (int i = 0; i < keyValues.length; i++) {
            final String keyValue = keyValues[i];
            final int index = keyValue.indexOf('=');
            // index > 0 skips pairs without '=' or with an empty key. A repeated key keeps its
            // last value.
            if (index > 0) {
                properties.put(keyValue.substring(0, index), keyValue.substring(index + 1));
            }
        }
        return properties;
    }

    /**<p>Constructor.</p>
     * @param host the host name
     * @param dbName name of the database
     * @param dbType type of the database
     */
    private JDBCURIInfo(final String host, final String dbName, final String dbType) {
        this.host = host;
        this.dbName = dbName;
        this.dbType = dbType;
    }

    // Start of instance variables
    private final String host;
    private final String dbName;
    private final String dbType;
    /**
     * Short type codes returned by getDatabaseType.
     */
    public static final String DB_TYPE_MSSQL = "MSS";
    public static final String DB_TYPE_ORA = "ORA";
    public static final String DB_TYPE_DB2 = "DB2";
    public static final String DB_TYPE_SYBASE = "SYB";
    public static final String DB_TYPE_HANA = "HDB";
    // End of instance variables

}
