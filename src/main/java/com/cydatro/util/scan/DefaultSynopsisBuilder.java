/*
 * Produces a usage text for a class. buildSynopsis lets SynopsisBuilder walk the class's argument
 * declarations and call back the listener, which collects one name/description pair per argument
 * into a flat list. toString then writes the command name line followed by a two-column
 * NAME/DESCRIPTION text table of those pairs, indented with a tab. Description cells are always
 * empty strings.
 */
package com.cydatro.util.scan;

import com.cydatro.util.TextUtil;
import com.cydatro.util.Utilities;
import com.cydatro.util.texttable.Alignment;
import com.cydatro.util.texttable.Cardinal;
import com.cydatro.util.texttable.ITextCellRenderer;
import com.cydatro.util.texttable.ITextTableRenderer;
import com.cydatro.util.texttable.TextTable;
import com.cydatro.util.texttable.TextTableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The synopsis builder is used to generate the synopsis of a command-line tool according to the annotated arguments of a Java class.
 * The synopsis is rendered as a text table listing the arguments.
 * 
 * Example:
 * <pre>
 *     System.out.println(DefaultSynopsisBuilder.buildSynopsis(MyArgsOptions.class));
 * </pre>
 * 
 * @see ISynopsisBuilderListener
 */
public class DefaultSynopsisBuilder {

  /**
   * Generates the synopsis for the given class.
   * 
   * @param clazz the class containing the arguments declarations to parse
   * @return the synopsis String
   * @throws IllegalArgumentsDeclarationException
   */
  public static final String buildSynopsis(Class<?> clazz) throws IllegalArgumentsDeclarationException {

    // A fresh listener per call, so collected rows never leak between classes.
    InternalSynopsisBuilderListener listener = new InternalSynopsisBuilderListener();
    SynopsisBuilder builder = new SynopsisBuilder();
    builder.generateSynopsis(clazz, listener);
    // toString must come after generateSynopsis, since it only renders what the callbacks
    // collected.
    return listener.toString();
  }
  
  

  public static class InternalSynopsisBuilderListener implements ISynopsisBuilderListener {
    
    /* **************************************************************
     * 
     * 
     *  FIELDS 
     * 
     * 
     * **************************************************************/
    
    private String command = null;

    /**
     * Scratch buffer reused by every callback and by toString, so each use clears it first.
     */
    private StringBuilder buf = new StringBuilder();  

    /**
     * Flat list with two entries per argument, name then description, matching the two column
     * names; e.g. an attribute adds '-verbose' and ''.
     */
    private List<String> values = new ArrayList<String>();
    
    public void begin() {  }
    public void end() { }
    /**
     * Shortcuts are ignored. If this callback never fires, command stays null and the first output
     * line reads 'null'.
     */
    public void onCommand(String command, String[] shortcuts) {
      this.command = command;
    }
    public void onAttribute(String name, boolean isUnique, boolean isMandatory) {
      buf.setLength(0);
      buf.append("-").append(name);
      values.add(buf.toString());
      values.add("");
    }
    
    public void onConstant(String name, int number, boolean isUnique, boolean isMandatory) {
      buf.setLength(0);
      // Shown as '<name>', e.g. '<input>'; position, uniqueness and mandatory flags are not
      // rendered.
      values.add(Utilities.toString("<",name,">"));
      values.add("");
    }
    
    public void onProperty(String name, boolean isUnique, boolean isMandatory) {
      buf.setLength(0);
      buf.append("-").append(name).append("=<value>");
      values.add(buf.toString());
      values.add("");
    }   
    
    public void onSystemProperty(String name, boolean isUnique, boolean isMandatory) {
      buf.setLength(0);
      buf.append("-D").append(name).append("=<value>");
      values.add(buf.toString());
      values.add("");
    }   
    
    @Override
    public String toString(){
      buf.setLength(0);
      
      buf.append(this.command).append(EOL);
      TextTable table = new TextTable(
          new TextTableModel(this.values, new String[]{"NAME","DESCRIPTION"}),
          new ITextCellRenderer() {
            public Alignment getAlignment(int row,int col) {
              // Names in column 0 are right-aligned against the separator; descriptions in column
              // 1 are left-aligned.
              if (col == 1) return Alignment.LEFT_CENTER; else return Alignment.RIGHT_CENTER;
            }
            public Alignment getColumnNameAligment(int col) {
              return Alignment.LEFT_CENTER;
            }
            public String[] render(Object o,int row,int col) {
              String value = String.valueOf(o);
              if (col == 1) {
                // Three spaces of padding keep descriptions away from the column border.
                value = "   "+value;
              }
              return new String[] { value };
            }
            public String[] renderColumnName(Object o,int col) {
              String value = String.valueOf(o);
              return new String[] { value };
            }
          },
          new ITextTableRenderer() {
            
            // Each string supplies one border character per Cardinal constant, looked up by
            // ordinal, so it needs a character for every ordinal.
            private String topHeaderDecorator =    "===||+=+";
            private String bottomHeaderDecorator = "===||+-+";
            private String rowDecorator =          "---||===";

            public char getColumnNameCellChar(int col,Cardinal cardinal) {
              return topHeaderDecorator.charAt(cardinal.ordinal());
            }
            public char getCellChar(int row,int col,Cardinal cardinal) {
              // The first data row uses the header-bottom characters so the header edge is drawn
              // differently; all later rows share rowDecorator.
              if (row == 0) return bottomHeaderDecorator.charAt(cardinal.ordinal());
              else return rowDecorator.charAt(cardinal.ordinal());
            }
            public boolean hasBottomLine() {
              return true;
            }
            public boolean hasColumnNameTopLine() {
              return true;
            }
            public boolean hasColumnNameLeftVerticalSeparator() {
              return true;
            }
            public boolean hasLeftVerticalSeparator(int col) {
              return true;
            }
            public boolean hasRightVerticalSeparator() {
              return (true);
            }
            public boolean hasTopLine(int row) {
              return true;
            }
          }
      );
      // Passed to TextUtil.indent with a tab, after the unindented command line.
      buf.append(TextUtil.indent(table.toString(), "\t"));
      return buf.toString();
    }
  }
  

  /**
   * Private constructor: only the static buildSynopsis is offered.
   */
  private DefaultSynopsisBuilder(){ }


  /**
   * Falls back to "\n" when line.separator is not set.
   */
  private static final String EOL = System.getProperty("line.separator","\n");
}
