package com.cydatro.util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Collection;

/**
 * Utility class that manages keystore and keys.
 */
public class KeyStoreTool {

    /**
     * The main.
     */
    public static void main(String[] args) {
        // The exit status is 0 on success and 1 on any failure, including a malformed command
        // line.
        System.exit(parseArgumentsAndExecute(args) ?  0 : 1);
    }

    /**
     * Parses the command line and executes the command requested.
     *
     * @param args The arguments of the java application.
     * @return True on success, false on failure.
     */
    public static boolean parseArgumentsAndExecute(String[] args) {
        // This stays false for every usage error, so a bad command line also gives a failing exit
        // status.
        boolean success = false;

        if (args.length == 0) {
            printUsage();
        } else if ("createEmptyKeystore".equals(args[0])) {
            // Each count includes the command name. For example, "createEmptyKeystore ks.jks pwd"
            // is 3 arguments.
            if (args.length != 3) {
                printUsage();
            } else {
                success = createEmptyKeystore(args[1], args[2]);
            }
        } else if ("import".equals(args[0])) {
            if (args.length != 7) {
                printUsage();
            } else {
                success = importKeystore(args[1], args[2], args[3], args[4], args[5], args[6]);
            }
        } else if ("checkP12".equals(args[0])) {
            if (args.length != 3) {
                printUsage();
            } else {
                success = checkP12(args[1], args[2]);
            }
        } else if ("checkPrivateKey".equals(args[0])) {
            if (args.length != 2) {
                printUsage();
            } else {
                success = checkPrivateKey(args[1]);
            }
        } else if ("checkCertificate".equals(args[0])) {
            if (args.length != 2) {
                printUsage();
            } else {
                success = checkCertificate(args[1]);
            }
        } else {
            printUsage();
        }
        return success;
    }

    /**
     * Creates an empty keystore.
     *
     * @param keystoreFilename The name of the file containing the keystore.
     * @param keystorePassword The password of the keystore. It must be the
     *                         same than the password used to load the keystore.
     * @return True on success, false on failure.
     */
    public static boolean createEmptyKeystore(String keystoreFilename, String keystorePassword) {
        try {
            // This is a JKS keystore from the SUN provider. If that type or provider is absent, a
            // GeneralSecurityException is raised and reported as a failure.
            KeyStore ks = KeyStore.getInstance("JKS", "SUN");

            // create an empty keystore
            ks.load(null, keystorePassword.toCharArray());

            // save the empty keystore and reload it from the file
            FileOutputStream out = new FileOutputStream(keystoreFilename);
            ks.store(out, keystorePassword.toCharArray());
            out.close();
            // Reading back the file just written checks that it loads with the same password
            // before success is reported.
            FileInputStream in = new FileInputStream(keystoreFilename);
            ks.load(in, keystorePassword.toCharArray());
            in.close();
            System.out.println("Keystore \"" + keystoreFilename + "\" initialized.");
            return true;
        } catch (IOException e) {
            printError(e.getMessage());
        } catch (GeneralSecurityException e) {
            printError(e.getMessage());
        }
        return false;
    }

    /**
     * Imports a private key and its certificate in a keystore.
     *
     * @param keystoreFilename The name of the file containing the keystore.
     * @param privateKeyFilename The name of the file containing the private key.
     * @param certificateFilename The name of the file containing the certificate
     *                            of the private key.
     * @param keyAlias The private key and its certificate are identified by an
     *                 an alias that is unique in the keystore. This alias is
     *                 given in this parameter.
     * @param keystorePassword The password of the keystore. It must be the
     *                         same than the password used to load the keystore.
     * @param keyPassword The password used to store the private key in the
     *                    keystore. It can be the same than the keystore password.
     * @return True on success, false on failure.
     */
    public static boolean importKeystore(String keystoreFilename,
                                         String privateKeyFilename,
                                         String certificateFilename,
                                         String keyAlias,
                                         String keystorePassword,
                                         String keyPassword) {
        try {
            // The import always starts from a new empty keystore, so entries already in the file
            // are replaced. Afterwards the file holds only the imported alias.
            KeyStore ks = KeyStore.getInstance("JKS", "SUN");

            // create an empty keystore
            ks.load(null, keystorePassword.toCharArray());

            // save the empty keystore and reload it from the file
            FileOutputStream out = new FileOutputStream(keystoreFilename);
            ks.store(out, keystorePassword.toCharArray());
            out.close();
            // From here until the final store, only the empty keystore is on disk. A failure while
            // reading the key or the certificate leaves an empty keystore file.
            FileInputStream in = new FileInputStream(keystoreFilename);
            ks.load(in, keystorePassword.toCharArray());
            in.close();
            System.out.println("Keystore \"" + keystoreFilename + "\" initialized.");

            // load the private key
            byte[] rawKey = getBytes(privateKeyFilename);
            // The key file must hold a binary PKCS#8 encoding of an RSA private key. Any other
            // algorithm or encoding fails in generatePrivate with a GeneralSecurityException.
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(rawKey);
            PrivateKey privateKey = kf.generatePrivate(keySpec);
            System.out.println("Private key loaded from file "
                               + "\"" + privateKeyFilename + "\".");

            // load the certificate
            byte[] rawCert = getBytes(certificateFilename);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // One file may hold one certificate or several. Their order in the file becomes the
            // chain order, with the certificate for the private key expected first.
            Collection<?> c = cf.generateCertificates(new ByteArrayInputStream(rawCert));
            // The array is sized to the number of certificates found. If none are found, the chain
            // is empty, and KeyStore.setKeyEntry refuses a private key with an empty chain.
            Certificate[] certs = new Certificate[c.toArray().length];
            // A single certificate is parsed again on its own. Two or more are kept as a chain in
            // file order.
            if (c.size() == 1) {
                // we have one certificate but no certificate chain
                certs[0] = cf.generateCertificate(new ByteArrayInputStream(rawCert));
                System.out.println(new StringBuilder()
                                   .append("Certificate loaded from file ")
                                   .append("\"").append(certificateFilename)
                                   .append("\"").append("(one certificate, no chain).")
                                   .toString());
            } else {
                // we have a certificate chain
                certs = c.toArray(new Certificate[c.size()]);
                System.out.println(new StringBuilder()
                                   .append("Certificate loaded from file ")
                                   .append("\"").append(certificateFilename)
                                   .append("\" ")
                                   .append("(certificate chain length: ")
                                   .append(c.size()).append(").")
                                   .toString());
            }

            // This replaces any entry already stored under the alias. The key entry is protected
            // by keyPassword, while the file as a whole is protected by keystorePassword.
            ks.setKeyEntry(keyAlias, privateKey, keyPassword.toCharArray(), certs);
            // The keystore is stored again so the file contains the new key entry, not just the
            // empty keystore written earlier.
            out = new FileOutputStream(keystoreFilename);
            ks.store(out, keystorePassword.toCharArray());
            out.close();
            System.out.println("Private key and certificate stored in file "
                               + "\"" + keystoreFilename + "\".");
            return true;
        } catch (IOException e) {
            printError(e.getMessage());
        } catch (GeneralSecurityException e) {
            printError(e.getMessage());
        }
        return false;
    }

    /**
     * Checks the validity of a keystore in PKCS#12 format.
     *
     * @param keystoreFilename The name of the file containing the keystore.
     * @param keystorePassword The password of the keystore.
     * @return True on success, false on failure.
     */
    public static boolean checkP12(String keystoreFilename, String keystorePassword) {
        try {
            byte[] pkcs12Data = getBytes(keystoreFilename);
            // This uses the default provider's PKCS12 type. A wrong password or corrupt data makes
            // load fail, and that failure is reported as an invalid file.
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(new ByteArrayInputStream(pkcs12Data), keystorePassword.toCharArray());
            System.out.println("File " + "\"" + keystoreFilename + "\" is a valid PKCS#12 file.");
            return true;
        } catch (IOException e) {
            printError(e.getMessage());
        } catch (GeneralSecurityException e) {
            printError(e.getMessage());
        }
        return false;
    }

    /**
     * Checks the validity of a private key.
     *
     * @param privateKeyFilename The file containing the private key to test.
     * @return True on success, false on failure.
     */
    public static boolean checkPrivateKey(String privateKeyFilename) {
        try {
            byte[] privateKey = getBytes(privateKeyFilename);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PKCS8EncodedKeySpec keysp = new PKCS8EncodedKeySpec(privateKey);
            // The key object is discarded. Success only means the bytes parse as a PKCS#8 RSA
            // private key.
            kf.generatePrivate(keysp);
            System.out.println("File " + "\"" + privateKeyFilename
                               + "\" is a valid private key file.");
            return true;
        } catch (GeneralSecurityException e) {
            printError(e.getMessage());
        } catch (IOException e) {
            printError(e.getMessage());
        }
        return false;
    }

    /**
     * Checks the validity of a certificate or a certificate chain.
     *
     * @param certificateFilename The file containing the certificate to test.
     * @return True on success, false on failure.
     */
    public static boolean checkCertificate(String certificateFilename) {
        try {
            byte[] certificate = getBytes(certificateFilename);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream certStream = new ByteArrayInputStream(certificate);
            // Success only means the bytes parse as X.509 certificates. Validity dates and
            // signatures are not checked.
            cf.generateCertificates(certStream);
            System.out.println("File " + "\"" + certificateFilename
                               + "\" is a valid certificate file.");
            return true;
        } catch (GeneralSecurityException e) {
            printError(e.getMessage());
        } catch (IOException e) {
            printError(e.getMessage());
        }
        return false;
    }

    /**
     * This method gets the bytes of a file.
     *
     * @param filename Name of the file.
     * @return Bytes of the file.
     */
    public static byte[] getBytes(String filename) throws IOException {
        // Get the size of the file
        FileInputStream fis = new FileInputStream(filename);
        DataInputStream dis = new DataInputStream(fis);
        // The buffer is sized from available(), which for a local file is the remaining length.
        // readFully then fills it completely or throws EOFException.
        byte[] bytes = new byte[dis.available()];
        dis.readFully(bytes);
        fis.close();
        return bytes;
    }

    /**
     * Each usage line lists the arguments after the command name. Their count is one less than the
     * count checked in parseArgumentsAndExecute.
     */
    private static void printUsage() {
        System.out.println("Usage: KeystoreTool createEmptyKeystore <keystore file> <keystore password>");
        System.out.println("       KeystoreTool import <keystore file> <private key file> <certificate file> <alias> <keystore password> <key password>");
        System.out.println("       KeystoreTool checkP12 <keystore file> <keystore password>");
        System.out.println("       KeystoreTool checkPrivateKey <private key file>");
        System.out.println("       KeystoreTool checkCertificate <certificate file>");
    }

    private static void printError(String message) {
        System.out.println("An error occurred: " + message);
    }
}
