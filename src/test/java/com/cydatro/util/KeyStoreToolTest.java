package com.cydatro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The KeyStoreTool commands. */
public class KeyStoreToolTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private PrintStream stdout;
  private String key;
  private String cert;

  @Before
  public void setUp() throws Exception {
    stdout = System.out;
    System.setOut(new PrintStream(out, true));
    key = new File(getClass().getResource("key.der").toURI()).getPath();
    cert = new File(getClass().getResource("cert.pem").toURI()).getPath();
  }

  @After
  public void tearDown() {
    System.setOut(stdout);
  }

  static boolean run(String... args) {
    return KeyStoreTool.parseArgumentsAndExecute(args);
  }

  static KeyStore load(String file, String password) throws Exception {
    KeyStore ks = KeyStore.getInstance("JKS");
    ks.load(new FileInputStream(file), password.toCharArray());
    return ks;
  }

  String file(String name, byte[] content) throws Exception {
    File f = folder.newFile(name);
    FileOutputStream fos = new FileOutputStream(f);
    fos.write(content);
    fos.close();
    return f.getPath();
  }

  @Test
  public void createEmptyKeystoreAndImport() throws Exception {
    String ks = new File(folder.getRoot(), "empty.jks").getPath();
    assertTrue(run("createEmptyKeystore", ks, "secret"));
    assertEquals(0, load(ks, "secret").size());

    String ks2 = new File(folder.getRoot(), "full.jks").getPath();
    assertTrue(run("import", ks2, key, cert, "mykey", "secret", "keypwd"));
    KeyStore loaded = load(ks2, "secret");
    assertTrue(loaded.isKeyEntry("mykey"));
    assertTrue(loaded.getKey("mykey", "keypwd".toCharArray()) instanceof PrivateKey);
    assertEquals(1, loaded.getCertificateChain("mykey").length);

    // A key that is not PKCS#8 DER fails the import.
    assertFalse(run("import", ks2, cert, cert, "mykey", "secret", "keypwd"));
  }

  @Test
  public void checkP12AcceptsTheRightPasswordOnly() throws Exception {
    PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(KeyStoreTool.getBytes(key)));
    Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(new FileInputStream(cert));
    KeyStore p12 = KeyStore.getInstance("PKCS12");
    p12.load(null, null);
    p12.setKeyEntry("k", privateKey, "pwd".toCharArray(), new Certificate[] {certificate});
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    p12.store(bytes, "pwd".toCharArray());
    String p12File = file("k.p12", bytes.toByteArray());

    assertTrue(run("checkP12", p12File, "pwd"));
    assertTrue(out.toString().contains("is a valid PKCS#12 file"));
    assertFalse(run("checkP12", p12File, "wrong"));
    assertTrue(out.toString().contains("An error occurred: "));
  }

  @Test
  public void checkPrivateKeyAcceptsDerOnly() throws Exception {
    assertTrue(run("checkPrivateKey", key));
    String pem = "-----BEGIN PRIVATE KEY-----\n" + Base64.getMimeEncoder().encodeToString(KeyStoreTool.getBytes(key))
        + "\n-----END PRIVATE KEY-----\n";
    assertFalse(run("checkPrivateKey", file("key.pem", pem.getBytes("US-ASCII"))));
    assertFalse(run("checkPrivateKey", new File(folder.getRoot(), "missing").getPath()));
  }

  @Test
  public void checkCertificateAcceptsPemAndDer() throws Exception {
    assertTrue(run("checkCertificate", cert));
    byte[] der = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(KeyStoreTool.getBytes(cert))).getEncoded();
    assertTrue(run("checkCertificate", file("cert.der", der)));
    assertFalse(run("checkCertificate", file("text.txt", "not a certificate\n".getBytes("US-ASCII"))));
  }

  @Test
  public void wrongArgumentsPrintTheUsage() {
    assertFalse(run());
    assertFalse(run("createEmptyKeystore", "only-one"));
    assertFalse(run("checkCertificate"));
    assertFalse(run("unknown", "x"));
    assertTrue(out.toString().startsWith("Usage: KeystoreTool createEmptyKeystore"));
  }
}
