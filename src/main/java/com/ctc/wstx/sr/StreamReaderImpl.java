/*
 * Gathers in one interface the StAX and Stax2 reader operations: event iteration, access to text,
 * names, namespaces and attributes, typed decoding of element and attribute values, and
 * validation. It also adds accessors for the reader's element stack, attribute collector and
 * current entity declaration. Callers advance with next or nextTag, then query the current event
 * through the getters. Typed element reads work on the content of the current element, while typed
 * attribute reads address attributes of the current start element by index.
 */
package com.ctc.wstx.sr;

import com.ctc.wstx.ent.EntityDecl;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import javax.xml.stream.Location;
import javax.xml.stream.XMLStreamException;

import org.codehaus.stax2.AttributeInfo;
import org.codehaus.stax2.DTDInfo;
import org.codehaus.stax2.LocationInfo;
import org.codehaus.stax2.XMLStreamReader2;
import org.codehaus.stax2.typed.Base64Variant;
import org.codehaus.stax2.typed.TypedArrayDecoder;
import org.codehaus.stax2.typed.TypedValueDecoder;
import org.codehaus.stax2.validation.ValidationProblemHandler;
import org.codehaus.stax2.validation.XMLValidationSchema;
import org.codehaus.stax2.validation.XMLValidator;

public interface StreamReaderImpl extends XMLStreamReader2 {
    @Override
    int next() throws XMLStreamException;

    @Override
    boolean hasNext() throws XMLStreamException;

    @Override
    void close() throws XMLStreamException;

    @Override
    void closeCompletely() throws XMLStreamException;

    int nextTag() throws XMLStreamException;

    int getDepth();

    NamespaceContext getNamespaceContext();

    @Override
    int getEventType();

    @Override
    String getText();

    /**
     * Under the Stax2 contract, this writes the current event's text to w and returns the number
     * of characters written. A false preserveContents lets the reader drop the buffered text
     * afterwards, so later getText calls may not see it.
     */
    @Override
    int getText(Writer w, boolean preserveContents) throws IOException, XMLStreamException;

    @Override
    char[] getTextCharacters();

    /**
     * Under the StAX contract, this copies up to len characters of the current text, starting at
     * sourceStart, into target at targetStart and returns how many were copied. A return below len
     * means the text ran out, so callers loop with a growing sourceStart until that happens.
     */
    int getTextCharacters(int sourceStart, char[] target, int targetStart, int len) throws XMLStreamException;

    @Override
    int getTextStart();

    @Override
    int getTextLength();

    String getEncoding();

    boolean hasText();

    @Override
    Location getLocation();

    @Override
    QName getName();

    @Override
    String getLocalName();

    boolean hasName();

    @Override
    String getNamespaceURI();

    @Override
    String getPrefix();

    @Override
    String getVersion();

    @Override
    boolean isStandalone();

    @Override
    boolean standaloneSet();

    @Override
    String getCharacterEncodingScheme();

    @Override
    String getPITarget();

    @Override
    String getPIData();

    @Override
    int getNamespaceCount();

    @Override
    String getNamespacePrefix(int index);

    @Override
    String getNamespaceURI(int index);

    /**
     * Resolves a prefix against all bindings in scope, unlike the index-based overload, which
     * reads only declarations made on the current element.
     */
    String getNamespaceURI(String prefix);

    @Override
    int getAttributeCount();

    @Override
    boolean isAttributeSpecified(int index);

    @Override
    QName getAttributeName(int index);

    @Override
    String getAttributeNamespace(int index);

    @Override
    String getAttributeLocalName(int index);

    @Override
    String getAttributePrefix(int index);

    String getAttributeType(int index);

    @Override
    String getAttributeValue(int index);

    /**
     * Looks an attribute up by namespace and local name. getAttributeIndex does the same lookup
     * but returns the position for use with the index-based getters.
     */
    String getAttributeValue(String nsURI, String localName);

    @Override
    NamespaceContext getNonTransientNamespaceContext();

    boolean isStartElement();

    boolean isEndElement();

    boolean isCharacters();

    @Override
    boolean isWhiteSpace();

    /**
     * Per StAX, this throws XMLStreamException when the current event type, namespace or local
     * name differs. A null nsUri or localName skips that part of the check.
     */
    void require(int type, String nsUri, String localName) throws XMLStreamException;

    @Override
    String getElementText() throws XMLStreamException;

    @Override
    boolean isEmptyElement() throws XMLStreamException;

    /**
     * Deprecated. getProperty and setProperty are the supported route for reader settings.
     */
    @Deprecated
    Object getFeature(String name);

    @Deprecated
    void setFeature(String name, Object value);

    @Override
    Object getProperty(String propName) throws IllegalArgumentException;

    @Override
    boolean setProperty(String propName, Object value);

    @Override
    boolean isPropertySupported(String propertyName);

    @Override
    LocationInfo getLocationInfo();

    ValidationProblemHandler setValidationProblemHandler(ValidationProblemHandler h);

    /**
     * The returned validator can be handed to stopValidatingAgainst(XMLValidator) to detach that
     * instance. The schema overload detaches by schema instead.
     */
    XMLValidator validateAgainst(XMLValidationSchema schema) throws XMLStreamException;

    XMLValidator stopValidatingAgainst(XMLValidationSchema schema) throws XMLStreamException;

    XMLValidator stopValidatingAgainst(XMLValidator validator) throws XMLStreamException;

    void skipElement() throws XMLStreamException;

    /**
     * Per Stax2, the array readers decode up to length values into value from index from and
     * return how many were decoded, or -1 once no values remain. Callers repeat the call until
     * they get -1.
     */
    int readElementAsIntArray(int[] value, int from, int length) throws XMLStreamException;

    int readElementAsLongArray(long[] value, int from, int length) throws XMLStreamException;

    int readElementAsFloatArray(float[] value, int from, int length) throws XMLStreamException;

    int readElementAsDoubleArray(double[] value, int from, int length) throws XMLStreamException;

    /**
     * Decodes base64 content incrementally with the same count-or-minus-one result. This overload
     * uses the default variant, and the next one takes an explicit Base64Variant.
     */
    int readElementAsBinary(byte[] resultBuffer, int from, int length) throws XMLStreamException;

    int readElementAsBinary(byte[] resultBuffer, int from, int length, Base64Variant v) throws XMLStreamException;

    int readElementAsArray(TypedArrayDecoder tad) throws XMLStreamException;

    void getElementAs(TypedValueDecoder tvd) throws XMLStreamException;

    int getElementAsInt() throws XMLStreamException;

    long getElementAsLong() throws XMLStreamException;

    float getElementAsFloat() throws XMLStreamException;

    double getElementAsDouble() throws XMLStreamException;

    boolean getElementAsBoolean() throws XMLStreamException;

    byte[] getElementAsBinary() throws XMLStreamException;

    byte[] getElementAsBinary(Base64Variant v) throws XMLStreamException;

    BigInteger getElementAsInteger() throws XMLStreamException;

    BigDecimal getElementAsDecimal() throws XMLStreamException;

    QName getElementAsQName() throws XMLStreamException;

    AttributeInfo getAttributeInfo() throws XMLStreamException;

    int getAttributeIndex(String namespaceURI, String localName);

    int getAttributeAsArray(int index, TypedArrayDecoder tad) throws XMLStreamException;

    void getAttributeAs(int index, TypedValueDecoder tvd) throws XMLStreamException;

    /**
     * Typed attribute getters decode the value at the given attribute index of the current start
     * element and report malformed content as XMLStreamException.
     */
    int getAttributeAsInt(int index) throws XMLStreamException;

    int[] getAttributeAsIntArray(int index) throws XMLStreamException;

    long getAttributeAsLong(int index) throws XMLStreamException;

    long[] getAttributeAsLongArray(int index) throws XMLStreamException;

    float getAttributeAsFloat(int index) throws XMLStreamException;

    float[] getAttributeAsFloatArray(int index) throws XMLStreamException;

    double getAttributeAsDouble(int index) throws XMLStreamException;

    double[] getAttributeAsDoubleArray(int index) throws XMLStreamException;

    boolean getAttributeAsBoolean(int index) throws XMLStreamException;

    byte[] getAttributeAsBinary(int index) throws XMLStreamException;

    byte[] getAttributeAsBinary(int index, Base64Variant v) throws XMLStreamException;

    BigInteger getAttributeAsInteger(int index) throws XMLStreamException;

    BigDecimal getAttributeAsDecimal(int index) throws XMLStreamException;

    QName getAttributeAsQName(int index) throws XMLStreamException;

    @Override
    DTDInfo getDTDInfo() throws XMLStreamException;

    String getPrefixedName();

    Object withStartElement(ElemCallback cb, Location loc);

    /**
     * The last three accessors expose internal reader state, so code in this package can read the
     * element stack, attributes and current entity directly instead of going through the public
     * getters.
     */
    InputElementStack getInputElementStack();

    AttributeCollector getAttributeCollector();

    EntityDecl getCurrentEntityDecl();
}
