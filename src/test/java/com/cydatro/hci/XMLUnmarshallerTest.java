/*
 * Drives XMLTool's loaders with a mapping from tag to class that covers its four outcomes. A class
 * is instantiated; Void.class accepts the element without creating an object;
 * IgnorableTagException skips the element's text; null marks the tag as unknown. Item records each
 * text chunk and child tag as the unmarshaller delivers them, so tests can see exactly what
 * reached a parent. Loading also refuses a DOCTYPE and an ISO-8859-1 declaration.
 */
package com.cydatro.hci;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cydatro.hci.util.XMLTool;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.xml.sax.SAXException;

/** Unmarshalling through XMLTool. */
public class XMLUnmarshallerTest {

  /** A node that records its text chunks and the tags of its children. */
  public static class Item extends XMLNode {
    /**
     * Filled by the overrides before they delegate to XMLNode, so the base node still builds the
     * tree.
     */
    public final List<String> texts = new ArrayList<String>();
    public final List<String> childTags = new ArrayList<String>();

    @Override
    public void addCharacterData(String s) {
      texts.add(s);
      super.addCharacterData(s);
    }

    @Override
    public void addChild(String tagName, XMLMarshallable v) {
      // Records tag names even when v is null, as it is for a Void-mapped element.
      childTags.add(tagName);
      super.addChild(tagName, v);
    }
  }

  /** item is an Item, skip is accepted without an object, ign is ignored, other tags are unknown. */
  public static final XMLMapping MAPPING = new XMLMapping() {
    public Class<?> getClass(String nsUri, String tag, XMLAttributes atts) {
      if ("item".equals(tag)) return Item.class;
      // The element is legal but creates no object; the parent's addChild receives a null value
      // for it.
      if ("skip".equals(tag)) return Void.class;
      // Thrown rather than returned: the element's text is dropped, while its children still
      // attach to the nearest object above it.
      if ("ign".equals(tag)) throw new IgnorableTagException();
      // The load then fails with a SAXException that wraps UnknownTagException.
      return null;
    }
  };

  static Item load(String xml) throws Exception {
    return (Item) XMLTool.load(new StringReader(xml), MAPPING);
  }

  @Test
  public void loadBuildsTheTreeFromReaderFileAndMaterialize() throws Exception {
    String xml = "<item a=\"1\">text<item/></item>";
    Item root = load(xml);
    assertEquals("item", root.getTag());
    assertEquals("1", root.getAttributes().getValue("a"));
    assertEquals("text", root.getCharacterData());
    assertEquals(1, root.getChildren().size());

    // Writes the same document to a temporary file so the path-based loader is covered too.
    File file = File.createTempFile("unmarshal", ".xml");
    file.deleteOnExit();
    FileWriter w = new FileWriter(file);
    w.write(xml);
    w.close();
    assertEquals(1, ((Item) XMLTool.loadFromFile(file.getPath(), MAPPING)).getChildren().size());

    // materialize returns the unmarshaller itself, and the root is read from it with
    // getXMLMarshallable.
    XMLUnmarshaller u = XMLTool.materialize(new StringReader(xml), MAPPING, null);
    assertEquals("item", ((Item) u.getXMLMarshallable()).getTag());
  }

  @Test
  public void unknownTagFailsWithUnknownTagException() throws Exception {
    try {
      load("<item><bogus/></item>");
      fail();
    } catch (SAXException e) {
      // The unknown-tag exception arrives wrapped and is reached through getException; it names
      // the offending tag.
      assertTrue(e.getException() instanceof UnknownTagException);
      assertEquals("bogus", ((UnknownTagException) e.getException()).getUnknownTag());
    }
  }

  @Test
  public void voidMappedElementDropsItsTextAndGivesNullChild() throws Exception {
    Item root = load("<item><skip>hello</skip></item>");
    assertEquals("[skip]", root.childTags.toString());
    assertNull(root.getChild());
    // Text inside a Void-mapped element is dropped instead of being passed to the parent.
    assertTrue(root.texts.isEmpty());
  }

  @Test
  public void childrenOfVoidMappedElementAttachToNearestObject() throws Exception {
    Item root = load("<item><skip><item/></skip></item>");
    // The order shows that the nested item reaches the outer item before the skip element itself
    // is reported.
    assertEquals("[item, skip]", root.childTags.toString());
    assertTrue(root.getChild() instanceof Item);
  }

  @Test
  public void ignoredElementIsSkippedWithItsText() throws Exception {
    Item root = load("<item>a<ign>SECRET</ign>b</item>");
    // Text on either side of the ignored element arrives as two separate chunks.
    assertArrayEquals(new String[] {"a", "b"}, root.texts.toArray());
    // The child of the ignored element attaches to the nearest object, without the ignored text.
    root = load("<item><ign>SECRET<item/></ign></item>");
    assertEquals("[item]", root.childTags.toString());
    assertTrue(((Item) root.getChild()).texts.isEmpty());
  }

  @Test
  public void doctypeAndOtherEncodingsAreRefused() throws Exception {
    try {
      // Even an internal DTD that only declares an entity is refused, with a message naming
      // DOCTYPE.
      load("<!DOCTYPE item [<!ENTITY x \"y\">]><item>&x;</item>");
      fail();
    } catch (SAXException expected) {
      assertTrue(expected.getMessage().contains("DOCTYPE"));
    }
    try {
      XMLTool.load(new java.io.ByteArrayInputStream(
          "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><item/>".getBytes("ISO-8859-1")), MAPPING);
      fail();
    } catch (SAXException expected) {
      assertTrue(expected.getMessage().contains("ISO-8859-1"));
    }
  }
}
