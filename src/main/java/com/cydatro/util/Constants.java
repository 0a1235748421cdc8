package com.cydatro.util;

public class Constants {
  public static final String ADMIN_HTTP_SERVER = "ADMIN";
  
  public static final int STATEFUL_SERVICE_PORT_DEFAULT = 2000;
  public static final int HTTP_SERVER_PORT_DEFAULT = 9000; // port of the HTTP server
  public static final String LOG_CONSOLE_DEFAULT = "true"; // default value when logging to console
  public static final int SQLHELPER_ID_INTERVAL_DEFAULT = 10000; // default value when fetching an SQL id
  public static final int SQLHELPER_CONNECTION_COUNT_DEFAULT = 8; // number of connections to the db by default
  /**
   * The value is the property name, not a password.
   */
  public static final String SQLHELPER_PASSWORD = "SQLHELPER_PASSWORD"; // password mandatory for database
  public static final String SQLHELPER_PROPERTIES = "SQLHELPER_PROPERTIES"; // property names of the properties of sql helper
  public static final int SQLHELPER_MAX_REDO_DEFAULT = 4; // by default, we redo a query four times
  public static final int SQLHELPER_DB_INSTANCE_COUNT_DEFAULT = 0; // by default, the id of the instance in a cluster is 0 (ie. no cluster)
  public static final int SQLHELPER_DB_TIMEOUT_DEFAULT = 0; // by default, time out default value is the value of the DB (ie. this property is not used).
  public static final int SQLHELPER_CONNECTION_HEARTBEAT_DEFAULT = 0; // by default, disable the heartbeat from the thread that maintains the connection pool
  public static final int SQLHELPER_RECONNECT_INTERVAL_DEFAULT = 10;  
  public static final int SQLHELPER_RECONNECT_ATTEMPTS_DEFAULT = 5;  
  public static final int SQLHELPER_STATEMENT_CACHE_SIZE_DEFAULT = 10;
  public static final String ON = "on";
  public static final String OFF = "off";
  public static final String TRUE = "true";
  public static final String FALSE = "false";
  public static final String START_STOP_PLUGIN_CLASS = "START_STOP_PLUGIN_CLASS";
  /**
   * -1 is a sentinel meaning no partition.
   */
  public static final short NO_PARTITION_ID = -1;
  /**
   * -1 is a sentinel meaning no timeout.
   */
  public static final short NO_TIMEOUT = -1;
  public static final String LOCALHOST_IP_ADDRESS = "127.0.0.1";
  public static final String INSTANCE_ID_SYSTEM_PROPERTY_NAME = "instance.id";
  public static final String DB_URI_SYSTEM_PROPERTY_NAME = "db.uri";
  /**
   * In milliseconds, 60 * 1000 = 60000.
   */
  public static final long ONE_MINUTE_WAIT = 60 * 1000;
  /**
   * 60 minutes, 3,600,000 milliseconds.
   */
  public static final long ONE_HOUR_WAIT = 60 * ONE_MINUTE_WAIT;
  public static final int DB_FILE_PROCESSOR_DIRECTORY_COUNT_DEFAULT = 3; // Max number of directories processed per loop.
  
  
  public static final String EZTAX_BASE_PATH_KEY = "eztaxBasePath";
  public static final String EZTAX_OUTPUT_PATH_KEY = "eztaxOutputPath";
  
  /**
   * In milliseconds.
   */
  public static final long DEFAULT_JMX_MONITORING_INTERVAL_MSEC = 6500; // 6.5 seconds

  //-------------------------------------------------------------------
  // System property keys
  //-------------------------------------------------------------------
  public static final String CI = "CI";
  
  //-------------------------------------------------------------------
  // Configuration flags
  //-------------------------------------------------------------------
  public static final String EIF_PREFIX_CONFIGURATION_FLAG = "EIF_";

  /**
   * The private constructor keeps this holder of constants from being instantiated.
   */
  private Constants(){}
}
