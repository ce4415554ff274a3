/*
 * Receives SAX start and end events, keeps the slash-joined path of currently open element names,
 * and passes each event to whichever BaseHandler the registry holds for that exact path. The
 * constructor fills the per-instance registry with one handler per path, each built around this
 * instance. startElement extends currentPath before its lookup, and endElement looks up before
 * trimming, so one handler sees both ends of its element. A shared object stack, reached through
 * push, pop and peek, holds partial results between events. Static tables, filled once when the
 * class loads, map element names to ElementDescriptor entries and to positions in
 * ElementNames.NAMES.
 */
package com.zenleria.BooLeAN.INSTaNCEOf;

import com.zenleria.data.Loadable;
import com.zenleria.data.SimpleFactory;
import com.zenleria.data.TagHandler;
import com.zenleria.core.xml.BlockHandler;
import com.zenleria.core.xml.HeaderHandler;
import com.zenleria.core.xml.MarkerHandler;
import com.zenleria.core.xml.MemberHandler;
import com.zenleria.core.xml.RangeHandler;
import com.zenleria.core.xml.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Handler to handle xml file in SAX  mode.
 * 
 */
public class XmlPathHandler extends DefaultHandler implements Loadable {
    private static final String
            decodedText = StringDecoder.decode("");
    
    /**
     * Maps full element paths to handlers; it is filled only in the constructor and only read
     * during parsing. Each instance has its own registry, and so its own handler objects.
     */
    private final PathRegistry handlerRegistry = new PathRegistry();
    
    /**
     * Last-in-first-out storage behind push, pop and peek; the end of the list is the top. Nothing
     * in this class clears it, so objects left on it after one parse stay there if the instance is
     * reused.
     */
    private final ArrayList<Object> stack = new ArrayList<Object>();
    
    
    /** Current xml path. */
    String currentPath = "";
    
    /**
     * Public and never assigned here, so it stays null unless outside code sets it.
     */
    public Map<Object, TagHandler> tagHandlers;
    /**
     * Receives the parsed data; it is set as the last step of the constructor.
     */
    public SimpleFactory owner;
    
	/**
	 * Static and shared by every instance, filled once by the static initializer through register.
	 * Because it is a HashMap, a name registered twice keeps only the later descriptor.
	 */
	static final HashMap<String, ElementDescriptor> descriptors = new HashMap<String, ElementDescriptor>();
    private static
	void register(String name, int key, int kind) {
		// Wraps the numeric key and kind in an ElementDescriptor; registering an existing name
		// replaces its earlier entry rather than adding a second one.
		descriptors.put(name, new ElementDescriptor(key, kind));
	}
    /**
     * Built at the end of the static block from ElementNames.NAMES, giving each name's array
     * position for constant-time lookup by name.
     */
    public static
	final HashMap<String, Integer> indexByName;
    static {
		// Runs in the order written during class initialization, before any constructor. Each call
		// pairs a decoded name with a key and a kind. Keys rise through the block but skip some
		// values (19 and 20, 26 to 45, 59 to 78, 170, 171, 186 and 196 never appear), so a key is
		// not a dense array index.
		register(StringDecoder.decode(""),     	           0,          0 );
		register(StringDecoder.decode(""),      	           1,          0 );
		register(StringDecoder.decode(""),     	    	   2,          0 );
		register(StringDecoder.decode(""),      	           3,          0 );
		register(StringDecoder.decode(""),     	 		   4,          0 );
		register(StringDecoder.decode(""),     	           5,          0 );
		register(StringDecoder.decode(""),     	           6,          0 );
		register(StringDecoder.decode(""),     	  		   7,          0 );
		register(StringDecoder.decode(""),      	           8,          0 );
		register(StringDecoder.decode(""),     	           9,          0 );
		register(StringDecoder.decode(""),      	  		  10,          0 );
		register(StringDecoder.decode(""),       	  	  11,          0 );
		register(StringDecoder.decode(""),     	          12,          0 );
		register(StringDecoder.decode(""),     	   		  13,          0 );
		register(StringDecoder.decode(""),     	          14,          0 );
		register(StringDecoder.decode(""),    	          15,          0 );
		
	    // Kind changes from 0 here; the kind is a separate field from the key and is not derived
	    // from it, for example key 18 below has kind 7 while keys 16 and 17 have kind 1.
	    register(StringDecoder.decode(""),     	          16,		   1 );
	    register(StringDecoder.decode(""),     	          17,          1 );
	    register(StringDecoder.decode(""),     	          18,          7 );
	    
	    register(StringDecoder.decode(""),     	          21,		   2 );
	    register(StringDecoder.decode(""),     	          22,		   2 );
	    register(StringDecoder.decode(""),     	      	  23,          2 );
	    register(StringDecoder.decode(""),     	          24,		   2 );
	    register(StringDecoder.decode(""),     	          25,		   2 );
	    
		// The key jumps from 25 to 46 here; keys 26 to 45 are never registered.
		register(StringDecoder.decode(""),    	          46,          0 );
		register(StringDecoder.decode(""),     	          47,          0 );
		register(StringDecoder.decode(""),     	          48,          0 );
		register(StringDecoder.decode(""),       	      49,          0 );
		register(StringDecoder.decode(""),        	      50,          0 );
		register(StringDecoder.decode(""),     	       	  51,          0 );
		register(StringDecoder.decode(""),     	          52,          0 );
		register(StringDecoder.decode(""),      	          53,          0 );
		
		register(StringDecoder.decode(""),     	     	  54,		   2 );
		register(StringDecoder.decode(""),      	      	  55,		   2 );
		register(StringDecoder.decode(""),     	     	  56,		   2 );
		register(StringDecoder.decode(""),     	          57,		   2 );
		register(StringDecoder.decode(""),     	          58,		   2 );
		
		// Keys 59 to 78 are skipped; this run from 79 to 131 keeps kind 0 throughout.
		register(StringDecoder.decode(""),           79,          0 );
		register(StringDecoder.decode(""),      		80,          0 );
		register(StringDecoder.decode(""),      		81,          0 );
		register(StringDecoder.decode(""),      		82,          0 );
		register(StringDecoder.decode(""),      		83,          0 );
		register(StringDecoder.decode(""),           84,          0 );
		register(StringDecoder.decode(""),           85,          0 );
		register(StringDecoder.decode(""),           86,          0 );
		register(StringDecoder.decode(""),           87,          0 );
		register(StringDecoder.decode(""),           88,          0 );
		register(StringDecoder.decode(""),           89,          0 );
		register(StringDecoder.decode(""),           90,          0 );
		register(StringDecoder.decode(""),           91,          0 );
		register(StringDecoder.decode(""),           92,          0 );
		register(StringDecoder.decode(""),           93,          0 );
		register(StringDecoder.decode(""),           94,          0 );
		register(StringDecoder.decode(""),      		95,          0 );
		register(StringDecoder.decode(""),    		96,          0 );
		register(StringDecoder.decode(""),    		97,          0 );
		register(StringDecoder.decode(""),      	    98,          0 );
		register(StringDecoder.decode(""),      	    99,          0 );
		register(StringDecoder.decode(""),       	100,          0 );
		register(StringDecoder.decode(""),      		101,          0 );
		register(StringDecoder.decode(""),      	   	102,          0 );
		register(StringDecoder.decode(""),      		103,          0 );
		register(StringDecoder.decode(""),      		104,          0 );
		register(StringDecoder.decode(""),      		105,          0 );
		register(StringDecoder.decode(""),      		106,          0 );
		register(StringDecoder.decode(""),       	107,          0 );
		register(StringDecoder.decode(""),      		108,          0 );
		register(StringDecoder.decode(""),     		109,          0 );
		register(StringDecoder.decode(""),      		110,          0 );
		register(StringDecoder.decode(""),      		111,          0 );
		register(StringDecoder.decode(""),      		112,          0 );
		register(StringDecoder.decode(""),      		113,          0 );
		register(StringDecoder.decode(""),      		114,          0 );
		register(StringDecoder.decode(""),      		115,          0 );
		register(StringDecoder.decode(""),      		116,          0 );
		register(StringDecoder.decode(""),      		117,          0 );
		register(StringDecoder.decode(""),      		118,          0 );
		register(StringDecoder.decode(""),      		119,          0 );
		register(StringDecoder.decode(""),      		120,          0 );
		register(StringDecoder.decode(""),      		121,          0 );
		register(StringDecoder.decode(""),      		122,          0 );
		register(StringDecoder.decode(""),  	        123,          0 );
		register(StringDecoder.decode(""),      		124,          0 );
		register(StringDecoder.decode(""),      		125,          0 );
		register(StringDecoder.decode(""),       	126,          0 );
		register(StringDecoder.decode(""),       	127,          0 );
		register(StringDecoder.decode(""),      		128,          0 );
		register(StringDecoder.decode(""),           129,          0 );
		register(StringDecoder.decode(""),           130,          0 );
		register(StringDecoder.decode(""),      		131,          0 );
	
		// Key 132 is the only entry in this block with kind 8.
		register(StringDecoder.decode(""),          132,          8 );
	
		register(StringDecoder.decode(""),      		133,          0 );
		register(StringDecoder.decode(""),      		134,          0 );
		register(StringDecoder.decode(""),     	 	135,          0 );
		register(StringDecoder.decode(""),      		136,          0 );
		register(StringDecoder.decode(""),           137,          0 );
		register(StringDecoder.decode(""),           138,          0 );
		register(StringDecoder.decode(""),           139,          0 );
	    register(StringDecoder.decode(""),           140,          0 );
	    register(StringDecoder.decode(""),           141,          0 );
	    register(StringDecoder.decode(""),           142,          0 );
	    register(StringDecoder.decode(""),           143,          0 );
	    register(StringDecoder.decode(""),           144,          0 );
	    register(StringDecoder.decode(""),           145,          0 );
	    register(StringDecoder.decode(""),           146,          0 );
	    register(StringDecoder.decode(""),           147,          0 );
	    register(StringDecoder.decode(""),           148,          0 );
	    register(StringDecoder.decode(""),           149,          0 );
	    register(StringDecoder.decode(""),           150,          0 );
	    register(StringDecoder.decode(""),           151,          0 );
	    register(StringDecoder.decode(""),           152,          0 );
    
	    // Keys 153 to 168 form one unbroken run of kind 6.
	    register(StringDecoder.decode(""),         153,          6 );
	    register(StringDecoder.decode(""),         154,          6 );
	    register(StringDecoder.decode(""),         155,          6 );
		register(StringDecoder.decode(""),         156,          6 );
		register(StringDecoder.decode(""),         157,          6 );
		register(StringDecoder.decode(""),         158,          6 );
		register(StringDecoder.decode(""),         159,          6 );
		register(StringDecoder.decode(""),         160,          6 );
		register(StringDecoder.decode(""),         161,          6 );
		register(StringDecoder.decode(""),         162,          6 );
		register(StringDecoder.decode(""),         163,          6 );
		register(StringDecoder.decode(""),         164,          6 );
		register(StringDecoder.decode(""),         165,          6 );
		register(StringDecoder.decode(""),         166,          6 );
		register(StringDecoder.decode(""),         167,          6 );
		register(StringDecoder.decode(""),         168,          6 );
    
	    // Key 169 is followed directly by 172; the kinds in this stretch mix 2, 0, 4 and 5.
	    register(StringDecoder.decode(""),         169,		   2 );
		register(StringDecoder.decode(""),         172,		   0 );
		register(StringDecoder.decode(""),         173,		   0 );
		register(StringDecoder.decode(""),         174,		   0 );
		register(StringDecoder.decode(""),         175,		   0 );
		register(StringDecoder.decode(""),         176,		   0 );
		register(StringDecoder.decode(""),         177,		   0 );
		register(StringDecoder.decode(""),         178,		   4 );
		register(StringDecoder.decode(""),         179,		   4 );
		register(StringDecoder.decode(""),         180,		   4 );
		register(StringDecoder.decode(""),         181,		   4 );
		// The key and kind sit on the next line only for layout; the call is still a single
		// statement with the usual three arguments.
		register(StringDecoder.decode(""),         
																		  182,      5 );
		register(StringDecoder.decode(""),         
																		  183,      5 );
		register(StringDecoder.decode(""),         
																		  184,      5 );
		register(StringDecoder.decode(""),         
																		  185,      5 );
		
		// Kinds here mix 3, 1 and 0 among neighbouring keys, so the kind of one entry cannot be
		// inferred from its neighbours.
		register(StringDecoder.decode(""),         187,          3 );
		register(StringDecoder.decode(""),         188,          1 );
		register(StringDecoder.decode(""),         189,          3 );
		register(StringDecoder.decode(""),         190,          0 );
		register(StringDecoder.decode(""),         191,          0 );
		register(StringDecoder.decode(""),         192,          3 );
		register(StringDecoder.decode(""),         193,          3 );
		register(StringDecoder.decode(""),         
																		  194,      0 );
		register(StringDecoder.decode(""),         195,          0 );
		
		// Key 197 is the only entry with kind 9; keys 198 and 199 go back to kind 6.
		register(StringDecoder.decode(""),         197,          9 );
		register(StringDecoder.decode(""),         198,		   6 );
		register(StringDecoder.decode(""),         199,		   6 );
	
	    // Created only after every register call, and it draws on ElementNames.NAMES alone, not on
	    // descriptors.
	    indexByName = new HashMap<String, Integer>();
	    // Each name maps to its position; if a name appears twice in the array, the later put
	    // wins, so a name at positions 2 and 5 maps to 5.
	    for (int i = 0; i < ElementNames.NAMES.length; i++) {
	        indexByName.put(ElementNames.NAMES[i], i);
	    }
	    
	}
    
    /**
     * Constructs the handler and registers a handler for each xml path.
     * 
     * @param owner owner of the parsed data.
     */
    public XmlPathHandler(SimpleFactory owner) {
    	// Each path gets its own handler object, built with this instance before owner is
    	// assigned, so owner still reads as null while these constructors run.
    	handlerRegistry.register(StringDecoder.decode(""),     	          new BlockHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),      	          new RecordEndHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),     	      new ListItemHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),      	          new HeaderHandler(this));
    	// Written fully qualified because this package has its own ListItemHandler, registered two
    	// lines above; the two are different classes.
    	handlerRegistry.register(StringDecoder.decode(""),     	 		  new com.zenleria.core.xml.ListItemHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),     	          new MemberHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),     	          new DispatchHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),     	 		  new MethodHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),      	          new ValueListHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),      	          new NodeElementHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),     	          new MarkerHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),     	          new RangeHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),    	          new IndexedTripleHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),      	          new IndexedValueHandler(this));
    	// From here on, each path receives a separate new PropertyHandler instance, so no state is
    	// shared between the paths that use this class.
    	handlerRegistry.register(StringDecoder.decode(""),       	      new PropertyHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),        	      new PropertyHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),     	       	  new PropertyHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),     	          new PropertyHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),      	          new PropertyHandler(this));
    	
    	handlerRegistry.register(StringDecoder.decode(""),    	          new PropertyHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),    	          new PropertyHandler(this));
    	
    	handlerRegistry.register(StringDecoder.decode(""),     	          new PropertyHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),           new PropertyHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),      		new PropertyHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),      		new PropertyHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),      		new PropertyHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),           new PropertyHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),           new PropertyHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),           new PropertyHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),       	      new PropertyHandler(this));
        handlerRegistry.register(StringDecoder.decode(""),    		  new PropertyHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),     	 		  new PropertyHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),    	 new PropertyHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),     	          new PropertyHandler(this));
    	
    	handlerRegistry.register(StringDecoder.decode(""),      	          new PropertyHandler(this));
    	
    	handlerRegistry.register(StringDecoder.decode(""),     	          new PropertyHandler(this));
    	handlerRegistry.register(StringDecoder.decode(""),      	          new PropertyHandler(this));
    	
    	// Assigned after every handler exists, so handlers can read owner only once construction
    	// has returned.
    	this.owner = owner;
    }

    /**
     * Final, so subclasses cannot change how paths are built or which handler gets the event.
     */
    @Override
    public final void startElement(String uri, String localName,
                                   String qName, Attributes attributes)
            throws SAXException {
        // A parser that is not namespace aware may give an empty localName, so qName is used then;
        // the same choice in endElement keeps the names on both events alike.
        String name = ((localName == null) || (localName.length() == 0))
                            ? qName : localName;

        StringBuilder builder = new StringBuilder(currentPath);

        // The separator is left out only for the outermost element, so the root path reads "a"
        // rather than "/a"; a child of it becomes "a/b".
        if (currentPath.length() > 0) {
            builder.append('/');
        }

        builder.append(name);
        currentPath = builder.toString();

        // The match is on the whole path, so a handler registered for "a/b" does not fire for a
        // "b" nested anywhere else, such as "x/b".
        BaseHandler handler = handlerRegistry.lookup(currentPath);

        // Elements with no registered path are skipped, but their names still remain in
        // currentPath until their end events trim them.
        if (handler != null) {
            handler.onStartElement(name, attributes);
        }

    }

    /**
     * Final for the same reason as startElement; unlike it, this override declares no
     * SAXException.
     */
    @Override
    public final void endElement(String uri, String localName,
    		                     String qName) {
        String name = ((localName == null) || (localName.length() == 0))
        ? qName : localName;
        // The lookup uses currentPath before trimming, so it still ends with this element and
        // reaches the handler that received the matching start event.
        BaseHandler handler = handlerRegistry.lookup(currentPath);

        if (handler != null) {
            handler.onEndElement(name);
        }

        // Drops the last segment. For "a/b" the index is 1 and the path becomes "a"; for "a" there
        // is no slash, the index is -1 and the path returns to "".
        int index = currentPath.lastIndexOf('/');

        // In a well-formed document each end matches a start, so the path is back to "" once the
        // root element closes.
        if (index >= 0) {
            currentPath = currentPath.substring(0, index);
        } else {
            currentPath = "";
        }

    }

	/**
	 * Returns the top without removing it. An empty stack gives null, which looks the same as a
	 * null pushed earlier, so callers cannot tell the two apart from the result.
	 */
	public final Object peek() {
        int n = stack.size();
    
        return n == 0 ? null : stack.get(n - 1);
    }
    
    /**
     * Removes and returns the top, or null when the stack is empty instead of throwing, so a
     * surplus pop does not stop the parse.
     */
    public final Object pop() {
        int n = stack.size();
    
        return n == 0 ? null
                      : stack.remove(n - 1);
    }

    /**
     * Adds to the top; the ArrayList also accepts null, which a later peek or pop returns just as
     * it does for an empty stack.
     */
    public final void push(Object item) {
        stack.add(item);
    }
}
