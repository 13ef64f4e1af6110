/*
 * Defines the protobuf message types for a versioned collection of flight zones, along with the
 * static descriptors they depend on. A ZoneSet holds a version string, an update time and a list
 * of Zone messages. Each Zone can hold ZoneShape sub-areas, and each ZoneShape can hold ZonePoint
 * coordinates; LimitType and the nested enums give the allowed enum numbers. Bytes come in through
 * ZoneSet.parseFrom, whose PARSER reads tags in a loop and passes each nested message to the child
 * type's PARSER, while writeTo and getSerializedSize walk the same fields back out in field-number
 * order. Each message has a builder that tracks which fields are set in a bit mask and copies them
 * into a new message in buildPartial. The static initializer at the end must finish before any
 * descriptor or reflective accessor is used, because every descriptor and accessor-table method
 * reads the fields it fills.
 */
package app.core;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Holder class with no instances of its own: it groups the four message types, the shared
 * LimitType enum and the descriptor fields that its static block fills when the class loads.
 */
public final class FlySafeProto {
    /**
     * Protobuf type {@code app.core.ZoneSet}
     */
    public static final class ZoneSet extends
            GeneratedMessageV3  implements
            MessageOrBuilder {
        /**
         * Inside this class, a ZoneSet's fields are written only by its constructors,
         * ZoneSetBuilder.buildPartial and PARSER. After that, only the lazy caches change: the
         * decoded version string and the memoized size, hash and initialization flag.
         */
        private static final long serialVersionUID = 0L;
        /**
         * Used by buildPartial. The base constructor takes the builder's unknown fields, and
         * buildPartial then copies every field value and the presence mask by hand.
         */
        private ZoneSet(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }
        /**
         * Creates an empty message with no presence bits set. DEFAULT_INSTANCE and PARSER both
         * start from here, so these defaults are what unset fields read as.
         */
        public ZoneSet() {
            version_ = "";
            lastUpdate_ = 0D;
            zones_ = java.util.Collections.emptyList();
        }
        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Pairs this class and its builder with the reflection table built in the static
            // initializer. ensureFieldAccessorsInitialized resolves the accessors on the first
            // call and returns the same table after that.
            return zoneSetFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ZoneSet.class, ZoneSetBuilder.class);
        }
        /**
         * Presence mask: bit 0x1 marks version as set and 0x2 marks last_update. The repeated
         * zones field has no bit here, because an empty list already means absent.
         */
        public int bitField0;
        /**
         * Holds either a String or the raw ByteString read off the wire. getVersion swaps in the
         * decoded String lazily, which is why the field is typed Object and declared volatile, so
         * other threads see the swap.
         */
        public volatile Object version_;

        /**
         * <code>required string version = 1;</code>
         */
        public boolean hasVersion() {
            // Presence comes only from the bit, never from the value, so a version read from the
            // wire as zero-length bytes still reports true here.
            if(( bitField0 & 0x00000001 ) == 0x00000001){
                return true;
            }else{
                return false;
            }
        }
        /**
         * <code>required string version = 1;</code>
         * @return The version.
         */
        public String getVersion() {
            // Example: after parsing, version_ holds a ByteString. The first call decodes it and,
            // if the bytes are valid UTF-8, stores the String so later calls return at the
            // instanceof check without decoding again. Invalid bytes are decoded with replacement
            // characters on every call, but the original bytes stay in version_, so writeTo sends
            // them back unchanged.
            Object ref = version_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    version_ = s;
                }
                return s;
            }
        }
        /**
         * Value of last_update. It means something only when bit 0x2 of bitField0 is set;
         * otherwise it stays at 0.0 from the constructor.
         */
        public double lastUpdate_;
        /**
         * <code>required double last_update = 2;</code>
         * @return Whether the lastUpdate field is set.
         */
        public boolean hasLastUpdate() {
            if(( bitField0 & 0x00000002 ) == 0x00000002){
                return true;
            }else{
                return false;
            }
        }

        /**
         * Zone entries in wire order. The parser and buildPartial leave this either as the shared
         * empty list or as a list no caller can add to: an unmodifiable wrapper, a list adopted
         * from another message, or the field builder's built list.
         */
        public List<Zone> zones_;

        /**
         * Cache for isInitialized: -1 means not yet checked, 0 means some required field is
         * missing at this level or below, and 1 means complete.
         */
        public byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            // The answer is computed once and kept, which holds because nothing in this class
            // changes the checked fields after construction.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                if(isInitialized==1){
                    return true;
                }else{
                    return false;
                }
            }

            // version and last_update are both required, so a missing one fails the check even
            // when every zone is complete.
            if (!hasVersion()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasLastUpdate()) {
                memoizedIsInitialized = 0;
                return false;
            }
            // Each nested Zone must pass its own check, so one zone without its id makes the whole
            // set fail. An empty zone list passes trivially.
            for (int i = 0; i < zones_.size(); i++) {
                if (!zones_.get(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fields go out in field-number order: version as field 1, last_update as field 2,
            // then every zone as field 3, then any unknown fields kept from parsing. writeString
            // accepts either the String or the ByteString form of version_.
            if(( bitField0 & 0x00000001 ) == 0x00000001){
                GeneratedMessageV3.writeString(output, 1, this.version_);
            }
            if(( bitField0 & 0x00000002 ) == 0x00000002){
                output.writeDouble(2, lastUpdate_);
            }
            // Each zone is written as a length-delimited nested message. Its length prefix comes
            // from the zone's own getSerializedSize, which the zone memoizes, so the size is not
            // computed twice.
            for (int i = 0; i < zones_.size(); i++) {
                output.writeMessage(3, zones_.get(i));
            }
            // Unknown fields collected by the parser, such as unrecognized tags or enum numbers,
            // are written back out, so a parse-then-write round trip keeps them.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSize starts at -1 in the base message class. The first call does the full
            // sum; later calls return the cached count.
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if(( bitField0 & 0x00000001 ) == 0x00000001){
                // Example: a version of "v1" costs four bytes: one tag byte, one length byte and
                // two data bytes.
                size += GeneratedMessageV3.computeStringSize(1, this.version_);
            }
            if(( bitField0 & 0x00000002 ) == 0x00000002){
                // A double always costs nine bytes: one byte for the tag of field 2 and eight for
                // the fixed-width value.
                size += CodedOutputStream
                        .computeDoubleSize(2, lastUpdate_);
            }
            for (int i = 0; i < zones_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(3, zones_.get(i));
            }
            // Unknown fields are counted too, so the total matches exactly what writeTo emits.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }
        @Override
        public boolean equals(final Object obj) {
            // Identical references short-circuit. An argument that is not a ZoneSet goes to the
            // base class's descriptor-driven comparison instead of returning false outright.
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ZoneSet)) {
                return super.equals(obj);
            }
            ZoneSet other = (ZoneSet) obj;

            // Presence must match before values are compared, so a message with version unset
            // never equals one whose version is set to an empty string.
            if (hasVersion() != other.hasVersion()) {
                return false;
            }
            if (hasVersion()) {
                if (!getVersion()
                        .equals(other.getVersion())) {
                    return false;
                }
            }
            if (hasLastUpdate() != other.hasLastUpdate()) {
                return false;
            }
            if (hasLastUpdate()) {
                // Doubles are compared by bit pattern: two NaN values with the same bits are
                // equal, while 0.0 and -0.0 differ. hashCode uses the same bits, which keeps the
                // two consistent.
                if (Double.doubleToLongBits(lastUpdate_)
                        != Double.doubleToLongBits(
                        other.lastUpdate_)) {
                    return false;
                }
            }
            // List equality compares each Zone in order with Zone.equals, so the same zones in a
            // different order are not equal.
            if (!zones_
                    .equals(other.zones_)) {
                return false;
            }
            // Unknown fields take part in equality, so two sets that differ only in an
            // unrecognized field compare unequal.
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A value of 0 marks the hash as not yet computed. A message whose hash really comes
            // out as 0 is therefore recomputed on each call, with the same result.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // The mix starts from 41 and the descriptor's hash. For each present field it
            // multiplies the running value by 37 and adds the field number, then multiplies by 53
            // and adds the value's hash. Absent fields add nothing.
            int hash = 41;
            hash = (19 * hash) + zoneSetDescriptor.hashCode();
            if (hasVersion()) {
                hash = (37 * hash) + 1;
                hash = (53 * hash) + getVersion().hashCode();
            }
            if (hasLastUpdate()) {
                hash = (37 * hash) + 2;
                hash = (53 * hash) + Internal.hashLong(
                        Double.doubleToLongBits(lastUpdate_));
            }
            // An empty zone list is skipped, which matches equals: two empty lists compare equal
            // whichever empty-list instance each holds.
            if (zones_.size() > 0) {
                hash = (37 * hash) + 3;
                hash = (53 * hash) + zones_.hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        public ZoneSet getDefaultInstanceForType() {
            // Returns the shared empty instance declared below, which library code uses as a
            // prototype for new builders and parsers of this type.
            return DEFAULT_INSTANCE;
        }

        @Override
        public ZoneSetBuilder toBuilder() {
            // The default instance has nothing to copy, so it gets a fresh builder directly. Any
            // other message is merged into a new builder field by field, and the builder shares
            // the message's zone list until it first changes it.
            if (this == DEFAULT_INSTANCE) {
                return new ZoneSetBuilder();
            } else {
                ZoneSetBuilder builder = new ZoneSetBuilder();
                builder.mergeFrom(this);
                return builder;
            }
        }
        @Override
        public ZoneSetBuilder newBuilderForType() {
            // Fresh builders are always made through the default instance, which takes the first
            // branch of toBuilder.
            return DEFAULT_INSTANCE.toBuilder();
        }
        @Override
        public ZoneSetBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            // Creates a builder linked to a parent builder, so changes here mark the parent as
            // changed. This is used when a ZoneSet is edited as a nested field of another
            // message's builder.
            return new ZoneSetBuilder(parent);
        }
        public static final class ZoneSetBuilder extends
                GeneratedMessageV3.Builder<ZoneSetBuilder> implements
                MessageOrBuilder {
            @Override
            public GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                // Same accessor table as the message side, paired here with the builder class so
                // reflective setters resolve against the builder.
                return zoneSetFieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                ZoneSet.class, ZoneSetBuilder.class);
            }
            /**
             * When the library's alwaysUseFieldBuilders switch is on, the zone list moves into a
             * RepeatedFieldBuilderV3 right away instead of on first nested use.
             */
            private ZoneSetBuilder() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                    getZonesFieldBuilder();
                }
            }
            private ZoneSetBuilder(
                    GeneratedMessageV3.BuilderParent parent) {
                // The parent passed in is notified through onChanged each time this builder
                // changes.
                super(parent);
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                    getZonesFieldBuilder();
                }
            }

            /**
             * Resets every field to its default and clears its presence bit. The zone list either
             * returns to the shared empty list or, once a field builder exists, is cleared through
             * that builder, because zones_ is null then.
             */
            public ZoneSetBuilder clearFields() {
                // The base clear resets the unknown fields, which this method does not touch
                // itself.
                super.clear();
                version_ = "";
                bitField0 = (bitField0 & ~0x00000001);
                lastUpdate_ = 0D;
                bitField0 = (bitField0 & ~0x00000002);
                if (zonesBuilder_ == null) {
                    zones_ = java.util.Collections.emptyList();
                    // Clearing 0x4 marks the empty list as not owned by this builder, so the next
                    // append copies into a new ArrayList instead of writing into the shared empty
                    // list.
                    bitField0 = (bitField0 & ~0x00000004);
                } else {
                    zonesBuilder_.clear();
                }
                return this;
            }
            @Override
            public ZoneSetBuilder clear() {
                // Delegates to clearFields, which already calls the base clear, so both the fields
                // and the unknown fields end up reset.
                clearFields();
                return this;
            }
            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                // Returns the descriptor at message index 0 of the file, as assigned in the static
                // initializer.
                return zoneSetDescriptor;
            }
            @Override
            public ZoneSet getDefaultInstanceForType() {
                return ZoneSet.DEFAULT_INSTANCE;
            }
            @Override
            public ZoneSet build() {
                // Unlike buildPartial, this refuses a result that lacks version or last_update, or
                // that holds a zone without id or name, and throws the library's
                // uninitialized-message exception.
                ZoneSet result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }
            @Override
            public ZoneSet buildPartial() {
                // Copies values and translates builder presence bits into message bits. For
                // ZoneSet the two masks line up bit for bit; builder bit 0x4 is only the
                // list-ownership flag and is not copied.
                ZoneSet result = new ZoneSet(this);
                int from_bitField0 = bitField0;
                int to_bitField0_ = 0;
                if (((from_bitField0 & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }

                // version_ is copied as it is, String or ByteString, so text that was never
                // decoded stays in byte form in the new message.
                result.version_ = version_;
                if (((from_bitField0 & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }

                result.lastUpdate_ = lastUpdate_;
                // Without a field builder, the builder's own list is frozen and handed to the
                // message. Clearing the ownership bit means a later edit on this builder copies
                // the list rather than changing the one the built message now shares.
                if (zonesBuilder_ == null) {
                    if (((bitField0 & 0x00000004) == 0x00000004)) {
                        zones_ = java.util.Collections.unmodifiableList(zones_);
                        bitField0 = (bitField0 & ~0x00000004);
                    }
                    result.zones_ = zones_;
                } else {
                    // With a field builder, that builder produces the list, building any nested
                    // Zone builders it holds.
                    result.zones_ = zonesBuilder_.build();
                }
                // Only the translated bits are stored, so the message never sees the builder's 0x4
                // ownership flag.
                result.bitField0 = to_bitField0_;
                onBuilt();
                return result;
            }
            @Override
            public ZoneSetBuilder clone() {
                return (ZoneSetBuilder) super.clone();
            }
            @Override
            public ZoneSetBuilder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                // The descriptor-based setters here and below delegate to the base class, which
                // goes through the accessor table. The casts only narrow the return type so calls
                // can be chained.
                return (ZoneSetBuilder) super.setField(field, value);
            }
            @Override
            public ZoneSetBuilder clearField(
                    Descriptors.FieldDescriptor field) {
                return (ZoneSetBuilder) super.clearField(field);
            }
            @Override
            public ZoneSetBuilder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (ZoneSetBuilder) super.clearOneof(oneof);
            }
            @Override
            public ZoneSetBuilder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (ZoneSetBuilder) super.setRepeatedField(field, index, value);
            }
            @Override
            public ZoneSetBuilder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (ZoneSetBuilder) super.addRepeatedField(field, value);
            }
            @Override
            public ZoneSetBuilder mergeFrom(Message other) {
                // Input of the same type takes the typed merge below. Any other message type goes
                // through the base class's descriptor-driven merge.
                if (other instanceof ZoneSet) {
                    return mergeFrom((ZoneSet)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }
            public ZoneSetBuilder mergeFrom(ZoneSet other) {
                // Merging the default instance does nothing and returns before unknown fields or
                // change notifications are touched.
                if (other == ZoneSet.DEFAULT_INSTANCE) {
                    return this;
                }
                // Scalar fields present in other overwrite this builder's values. Fields absent in
                // other keep their current values and presence bits.
                if (other.hasVersion()) {
                    bitField0 |= 0x00000001;
                    version_ = other.version_;
                    onChanged();
                }
                if (other.hasLastUpdate()) {
                    bitField0 |= 0x00000002;
                    lastUpdate_ = other.lastUpdate_;
                    onChanged();
                }
                // Zones are appended, never replaced. Example: this builder holds [a] and other
                // holds [b, c]; the local list is copied if it is not owned, and ends as [a, b,
                // c].
                if (zonesBuilder_ == null) {
                    if (!other.zones_.isEmpty()) {
                        // An empty local list simply adopts other's list without copying. Clearing
                        // the ownership bit means a later add copies it first, so other's list is
                        // never written through this builder.
                        if (zones_.isEmpty()) {
                            zones_ = other.zones_;
                            bitField0 = (bitField0 & ~0x00000004);
                        } else {
                            if ((bitField0 & 0x00000004) != 0x00000004) {
                                zones_ = new ArrayList<Zone>(zones_);
                                bitField0 |= 0x00000004;
                            }
                            zones_.addAll(other.zones_);
                        }
                        onChanged();
                    }
                } else {
                    // When a field builder exists but is empty, it is disposed and other's list is
                    // adopted, the same shortcut as above. A new field builder is created at once
                    // only when alwaysUseFieldBuilders is on.
                    if (!other.zones_.isEmpty()) {
                        if (zonesBuilder_.isEmpty()) {
                            zonesBuilder_.dispose();
                            zonesBuilder_ = null;
                            zones_ = other.zones_;
                            bitField0 = (bitField0 & ~0x00000004);
                            zonesBuilder_ =
                                    GeneratedMessageV3.alwaysUseFieldBuilders ?
                                            getZonesFieldBuilder() : null;
                        } else {
                            // A non-empty field builder receives other's zones as additional
                            // messages at the end.
                            zonesBuilder_.addAllMessages(other.zones_);
                        }
                    }
                }
                // Unknown fields from other are merged in as well, and the final onChanged
                // notifies any parent builder even when only unknown fields arrived.
                mergeUnknownFieldSet(other.unknownFields);
                onChanged();
                return this;
            }
            public final ZoneSetBuilder mergeUnknownFieldSet(
                    final UnknownFieldSet unknownFields) {
                // This is the typed, final wrapper over the base mergeUnknownFields that the typed
                // merge calls.
                return (ZoneSetBuilder) super.mergeUnknownFields(unknownFields);
            }
            @Override
            public final boolean isInitialized() {
                // Reads the builder's own bits on every call with no cache, since the builder can
                // still change. Bit 0x4 is the ownership flag and plays no part in the check.
                if ((bitField0 & 0x00000001) != 0x00000001) {
                    return false;
                }
                if ((bitField0 & 0x00000002) != 0x00000002) {
                    return false;
                }
                // The loop bound is read each pass from whichever store holds the zones: the plain
                // list, or the field builder's getCount once it exists, because zones_ is null
                // then.
                for (int i = 0; i < (zonesBuilder_ == null ? zones_.size() : zonesBuilder_.getCount()); i++) {
                    // getMessage builds each nested zone from the field builder before checking
                    // it, so a zone still being edited is checked in its current state.
                    Zone zone = zonesBuilder_ == null ? zones_.get(i) : zonesBuilder_.getMessage(i);
                    if (!zone.isInitialized()) {
                        return false;
                    }
                }
                return true;
            }
            @Override
            public ZoneSetBuilder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Delegates to mergeFromStream below; the registry is passed through to nested
                // parsers.
                mergeFromStream(input, extensionRegistry);
                return this;
            }
            public ZoneSetBuilder mergeFromStream(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // If parsing fails, the partly read message is still merged into this builder in
                // the finally block, and then the error is rethrown with any wrapped IOException
                // unwrapped. The builder keeps whatever was read before the failure.
                ZoneSet parsedMessage = null;
                try {
                    // parsePartialFrom skips the required-field check, so an incomplete message is
                    // merged here and the check is left to build.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ZoneSet) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Builder presence mask: 0x1 version, 0x2 last_update, and 0x4 marks zones_ as a
             * private ArrayList that this builder may change in place.
             */
            public int bitField0;

            /**
             * Starts as an empty String, so getting the default never hits a null, even though the
             * presence bit is clear.
             */
            public Object version_ = "";

            public double lastUpdate_ ;

            /**
             * Starts as the shared immutable empty list, so the first append must copy it; the 0x4
             * flag records when that copy has happened.
             */
            public List<Zone> zones_ =
                    java.util.Collections.emptyList();

            /**
             * Null until first needed. Once set, it owns the zones and zones_ is null, so every
             * zone access must check this field first.
             */
            public RepeatedFieldBuilderV3<
                    Zone, Zone.ZoneBuilder, MessageOrBuilder> zonesBuilder_;

            /**
             * Creates the field builder lazily from the current list, passing the ownership flag
             * so it knows whether it may change that list in place or must copy it. After this
             * call, all zone reads and writes go through the field builder.
             */
            public final RepeatedFieldBuilderV3<
                    Zone, Zone.ZoneBuilder, MessageOrBuilder>
            getZonesFieldBuilder() {
                if (zonesBuilder_ == null) {
                    zonesBuilder_ = new RepeatedFieldBuilderV3<
                            Zone, Zone.ZoneBuilder, MessageOrBuilder>(
                            zones_,
                            ((bitField0 & 0x00000004) == 0x00000004),
                            getParentForChildren(),
                            isClean());
                    zones_ = null;
                }
                return zonesBuilder_;
            }

            @Override
            public ZoneSetBuilder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Replaces the unknown-field set wholesale, unlike mergeUnknownFields below, which
                // combines the two sets.
                return (ZoneSetBuilder) super.setUnknownFields(unknownFields);
            }
            @Override
            public ZoneSetBuilder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return (ZoneSetBuilder) super.mergeUnknownFields(unknownFields);
            }
        }
        /**
         * Shared empty message with every field unset and an empty zone list. It fails
         * isInitialized because both required fields are missing.
         */
        public static final ZoneSet DEFAULT_INSTANCE = new ZoneSet();

        /**
         * Reads the whole stream as a single ZoneSet through PARSER. The parser's parseFrom then
         * checks required fields and throws InvalidProtocolBufferException if version, last_update
         * or a required field of any nested zone, area or point is missing.
         */
        public static ZoneSet parseFrom(java.io.InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        /**
         * Reads fields by tag until the end of input. Each tag packs the field number and wire
         * type as field << 3 | type, and the cases below match those packed values.
         */
        @Deprecated public static final Parser<ZoneSet>
                PARSER = new AbstractParser<ZoneSet>() {
            @Override
            public ZoneSet parsePartialFrom(com.google.protobuf.CodedInputStream input,
                                            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // Starts from an empty message and fills its fields directly. The local
                // mutableBitField0 tracks whether zones_ has already been replaced by a fresh
                // ArrayList.
                ZoneSet result = new ZoneSet();
                // A null registry fails fast here. The registry is then passed on to nested reads
                // and to unknown-field parsing.
                Objects.requireNonNull(extensionRegistry);
                UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
                int mutableBitField0 = 0;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which ends the loop in case 0.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). The version is kept
                            // as raw bytes and decoded only when getVersion is first called.
                            case 10: {
                                ByteString bs = input.readBytes();
                                result.bitField0 |= 0x00000001;
                                result.version_ = bs;
                                break;
                            }
                            // Tag 17 is field 2 with wire type 1 (2 << 3 | 1), a fixed 8-byte
                            // double. If the field repeats, the last value wins.
                            case 17:
                                result.bitField0 |= 0x00000002;
                                result.lastUpdate_ = input.readDouble();
                                break;
                            // Tag 26 is field 3, length-delimited (3 << 3 | 2). Each occurrence
                            // appends one Zone, so the list keeps wire order; the first occurrence
                            // swaps the shared empty list for a new ArrayList.
                            case 26:
                                if ((mutableBitField0 & 0x00000004) != 0x00000004) {
                                    result.zones_ = new ArrayList<Zone>();
                                    mutableBitField0 |= 0x00000004;
                                }
                                // The nested Zone is parsed by Zone.PARSER, which does not check
                                // required fields either. A zone missing its id is accepted here
                                // and fails only the outer isInitialized.
                                result.zones_.add(input.readMessage(Zone.PARSER, extensionRegistry));
                                break;
                            default:
                                // Any other tag, including a known field number with an unexpected
                                // wire type, is kept in the unknown-field set. parseUnknownField
                                // returns false on an end-group tag, which also stops the loop.
                                if (!result.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Errors carry the partly filled message, so mergeFromStream can keep what was
                    // read. Plain IO errors are wrapped into the protobuf exception type first.
                    throw e.setUnfinishedMessage(result);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(result);
                } finally {
                    // The finally block runs on success and failure alike, so even a partial
                    // message leaves with a frozen zone list and its unknown fields attached.
                    if ((mutableBitField0 & 0x00000004) == 0x00000004) {
                        result.zones_ = Collections.unmodifiableList(result.zones_);
                    }
                    result.unknownFields = unknownFieldsBuilder.build();
                    result.makeExtensionsImmutable();
                }
                return result;
            }
        };

        @Override
        public Parser<ZoneSet> getParserForType() {
            // Returns the same PARSER, which is how library code reaches this type's parsing.
            return PARSER;
        }
    }

    /**
     * Protobuf type {@code fly_safe.Area}
     */
    public static final class ZoneShape extends
            GeneratedMessageV3  implements
            MessageOrBuilder {
        /**
         * A ZoneShape stores a shape kind, a limit type, a list of ZonePoint values, and a
         * separate longitude, latitude, radius and height, all side by side. This class does not
         * check which of them are filled for a given shape.
         */
        private static final long serialVersionUID = 0L;
        private ZoneShape(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }
        /**
         * Defaults are enum number 0 for both shape and limit type, an empty point list and zero
         * for every number, all with presence bits clear.
         */
        public ZoneShape() {
            shape_ = 0;
            limitType_ = 0;
            points_ = java.util.Collections.emptyList();
            longitude_ = 0D;
            latitude_ = 0D;
            radius_ = 0F;
            height_ = 0F;
        }
        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Uses the table built from message index 3 of the file descriptor.
            return areaFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ZoneShape.class, ZoneShapeBuilder.class);
        }
        /**
         * Message presence mask: 0x1 shape, 0x2 limit_type, 0x4 longitude, 0x8 latitude, 0x10
         * radius, 0x20 height. The builder uses different bits for the last four because it places
         * its list-ownership flag at 0x4.
         */
        public int bitField0;
        /**
         * Stores the enum number rather than the constant. PARSER only ever stores 0 or 1 here.
         */
        public int shape_;
        /**
         * <code>required .fly_safe.Area.Shape shape = 1;</code>
         */
        public boolean hasShape() {
            if(( bitField0 & 0x00000001 ) == 0x00000001){
                return true;
            }else{
                return false;
            }
        }
        /**
         * <code>required .fly_safe.Area.Shape shape = 1;</code>
         * Unknown values read as {@code Polygon}.
         */
        public ZoneShapeType getShape() {
            // Maps the stored number to a constant by explicit comparison. Example: shape_ 1 gives
            // Circle, while a stored 7 gives null in the chain and comes back as Polygon.
            ZoneShapeType result;
            if (shape_ == 0) {
                result = ZoneShapeType.Polygon;
            } else if (shape_ == 1) {
                result = ZoneShapeType.Circle;
            } else {
                result = null;
            }
            return result == null ? ZoneShapeType.Polygon : result;
        }

        /**
         * Stores the LimitType number. PARSER keeps only values that LimitType.forNumber
         * recognizes, 0 through 6.
         */
        public int limitType_;
        /**
         * <code>required .fly_safe.LimitType limit_type = 2;</code>
         * @return Whether the limitType field is set.
         */
        public boolean hasLimitType() {
            if(( bitField0 & 0x00000002 ) == 0x00000002){
                return true;
            }else{
                return false;
            }
        }

        /**
         * Vertex list for field 3, in wire order. It follows the same sharing and freezing rules
         * as the zone list in ZoneSet.
         */
        public List<ZonePoint> points_;

        /**
         * Optional longitude for field 4, with presence in message bit 0x4. The code never ties it
         * to the points list.
         */
        public double longitude_;
        /**
         * <code>optional double longitude = 4;</code>
         * @return Whether the longitude field is set.
         */
        public boolean hasLongitude() {
            if(( bitField0 & 0x00000004 ) == 0x00000004){
                return true;
            }else{
                return false;
            }
        }

        public double latitude_;
        /**
         * <code>optional double latitude = 5;</code>
         * @return Whether the latitude field is set.
         */
        public boolean hasLatitude() {
            if(( bitField0 & 0x00000008 ) == 0x00000008){
                return true;
            }else{
                return false;
            }
        }

        /**
         * Radius is a float, so it is written in four bytes and keeps single precision only. The
         * same holds for height below.
         */
        public float radius_;
        /**
         * <code>optional float radius = 6;</code>
         * @return Whether the radius field is set.
         */
        public boolean hasRadius() {
            if(( bitField0 & 0x00000010 ) == 0x00000010){
                return true;
            }else{
                return false;
            }
        }

        public float height_;
        /**
         * <code>optional float height = 7;</code>
         * @return Whether the height field is set.
         */
        public boolean hasHeight() {
            if(( bitField0 & 0x00000020 ) == 0x00000020){
                return true;
            }else{
                return false;
            }
        }

        /**
         * Same -1, 0, 1 cache scheme as ZoneSet.
         */
        public byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                if(isInitialized==1){
                    return true;
                }else{
                    return false;
                }
            }

            // Only shape and limit_type are required. Longitude, latitude, radius and height may
            // all be missing and the area still passes.
            if (!hasShape()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasLimitType()) {
                memoizedIsInitialized = 0;
                return false;
            }
            // Every ZonePoint needs both coordinates, so a single point missing its latitude makes
            // this area fail, and with it any Zone and ZoneSet that hold it.
            for (int i = 0; i < points_.size(); i++) {
                if (!points_.get(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Writes in field-number order. The points list (field 3) comes between the two enums
            // and the optional scalars, following field numbers rather than the order of the Java
            // fields.
            if(( bitField0 & 0x00000001 ) == 0x00000001){
                // writeEnum writes the stored number as a varint. For values 0 through 6 that is
                // one byte after the one-byte tag.
                output.writeEnum(1, shape_);
            }
            if(( bitField0 & 0x00000002 ) == 0x00000002){
                output.writeEnum(2, limitType_);
            }
            // Each point goes out as a length-delimited message whose length comes from the
            // point's memoized size.
            for (int i = 0; i < points_.size(); i++) {
                output.writeMessage(3, points_.get(i));
            }
            if(( bitField0 & 0x00000004 ) == 0x00000004){
                output.writeDouble(4, longitude_);
            }
            if(( bitField0 & 0x00000008 ) == 0x00000008){
                output.writeDouble(5, latitude_);
            }
            if(( bitField0 & 0x00000010 ) == 0x00000010){
                output.writeFloat(6, radius_);
            }
            if(( bitField0 & 0x00000020 ) == 0x00000020){
                output.writeFloat(7, height_);
            }
            unknownFields.writeTo(output);
        }
        @Override
        public int getSerializedSize() {
            // Example: shape Circle and limit_type Warning with no other fields come to 4 bytes, a
            // tag byte and a value byte for each enum.
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if(( bitField0 & 0x00000001 ) == 0x00000001){
                size += CodedOutputStream
                        .computeEnumSize(1, shape_);
            }
            if(( bitField0 & 0x00000002 ) == 0x00000002){
                size += CodedOutputStream
                        .computeEnumSize(2, limitType_);
            }
            for (int i = 0; i < points_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(3, points_.get(i));
            }
            if(( bitField0 & 0x00000004 ) == 0x00000004){
                size += CodedOutputStream
                        .computeDoubleSize(4, longitude_);
            }
            if(( bitField0 & 0x00000008 ) == 0x00000008){
                size += CodedOutputStream
                        .computeDoubleSize(5, latitude_);
            }
            if(( bitField0 & 0x00000010 ) == 0x00000010){
                // Each float field costs five bytes: one tag byte and four value bytes.
                size += CodedOutputStream
                        .computeFloatSize(6, radius_);
            }
            if(( bitField0 & 0x00000020 ) == 0x00000020){
                size += CodedOutputStream
                        .computeFloatSize(7, height_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }
        @Override
        public boolean equals(final Object obj) {
            // Enums compare by stored number. The coordinate, radius and height fields compare by
            // bit pattern, so NaN equals NaN while 0.0 and -0.0 differ.
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ZoneShape)) {
                return super.equals(obj);
            }
            ZoneShape other = (ZoneShape) obj;

            if (hasShape() != other.hasShape()) {
                return false;
            }
            if (hasShape()) {
                if (shape_ != other.shape_) {
                    return false;
                }
            }
            if (hasLimitType() != other.hasLimitType()) {
                return false;
            }
            if (hasLimitType()) {
                if (limitType_ != other.limitType_) {
                    return false;
                }
            }
            // Point lists compare element by element in order, so the same polygon listed from a
            // different starting vertex is not equal.
            if (!points_
                    .equals(other.points_)) {
                return false;
            }
            if (hasLongitude() != other.hasLongitude()) {
                return false;
            }
            if (hasLongitude()) {
                if (Double.doubleToLongBits(longitude_)
                        != Double.doubleToLongBits(
                        other.longitude_)) {
                    return false;
                }
            }
            if (hasLatitude() != other.hasLatitude()) {
                return false;
            }
            if (hasLatitude()) {
                if (Double.doubleToLongBits(latitude_)
                        != Double.doubleToLongBits(
                        other.latitude_)) {
                    return false;
                }
            }
            if (hasRadius() != other.hasRadius()) {
                return false;
            }
            if (hasRadius()) {
                if (Float.floatToIntBits(radius_)
                        != Float.floatToIntBits(
                        other.radius_)) {
                    return false;
                }
            }
            if (hasHeight() != other.hasHeight()) {
                return false;
            }
            if (hasHeight()) {
                if (Float.floatToIntBits(height_)
                        != Float.floatToIntBits(
                        other.height_)) {
                    return false;
                }
            }
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            // The area descriptor seeds the hash, so a ZoneShape and a ZonePoint with matching
            // field values start from different values.
            hash = (19 * hash) + areaDescriptor.hashCode();
            if (hasShape()) {
                hash = (37 * hash) + 1;
                hash = (53 * hash) + shape_;
            }
            if (hasLimitType()) {
                hash = (37 * hash) + 2;
                hash = (53 * hash) + limitType_;
            }
            if (points_.size() > 0) {
                hash = (37 * hash) + 3;
                hash = (53 * hash) + points_.hashCode();
            }
            if (hasLongitude()) {
                hash = (37 * hash) + 4;
                hash = (53 * hash) + Internal.hashLong(
                        Double.doubleToLongBits(longitude_));
            }
            if (hasLatitude()) {
                hash = (37 * hash) + 5;
                hash = (53 * hash) + Internal.hashLong(
                        Double.doubleToLongBits(latitude_));
            }
            if (hasRadius()) {
                hash = (37 * hash) + 6;
                // Floats are hashed by their raw bits, consistent with the bitwise comparison in
                // equals.
                hash = (53 * hash) + Float.floatToIntBits(
                        radius_);
            }
            if (hasHeight()) {
                hash = (37 * hash) + 7;
                hash = (53 * hash) + Float.floatToIntBits(
                        height_);
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        public ZoneShape getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public ZoneShapeBuilder toBuilder() {
            // Same default-instance shortcut as in ZoneSet; any other message is copied through
            // the typed mergeFrom.
            if (this == DEFAULT_INSTANCE) {
                return new ZoneShapeBuilder();
            } else {
                ZoneShapeBuilder builder = new ZoneShapeBuilder();
                builder.mergeFrom(this);
                return builder;
            }
        }
        @Override
        public ZoneShapeBuilder newBuilderForType() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        @Override
        public ZoneShapeBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new ZoneShapeBuilder(parent);
        }
        public static final class ZoneShapeBuilder extends
                GeneratedMessageV3.Builder<ZoneShapeBuilder> implements
                MessageOrBuilder {
            @Override
            public GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return areaFieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                ZoneShape.class, ZoneShapeBuilder.class);
            }
            /**
             * The points field builder is created eagerly only under alwaysUseFieldBuilders;
             * otherwise creation waits for first nested use.
             */
            private ZoneShapeBuilder() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                    getPointsFieldBuilder();
                }
            }
            private ZoneShapeBuilder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                    getPointsFieldBuilder();
                }
            }

            /**
             * Builder bits differ from message bits: 0x4 is the points ownership flag, so
             * longitude sits at 0x8, latitude at 0x10, radius at 0x20 and height at 0x40 here.
             */
            public ZoneShapeBuilder clearFields() {
                super.clear();
                shape_ = 0;
                bitField0 = (bitField0 & ~0x00000001);
                limitType_ = 0;
                bitField0 = (bitField0 & ~0x00000002);
                if (pointsBuilder_ == null) {
                    points_ = java.util.Collections.emptyList();
                    bitField0 = (bitField0 & ~0x00000004);
                } else {
                    // Once a field builder exists, points_ is null, so the list is cleared through
                    // the field builder instead.
                    pointsBuilder_.clear();
                }

                longitude_ = 0D;
                bitField0 = (bitField0 & ~0x00000008);
                latitude_ = 0D;
                bitField0 = (bitField0 & ~0x00000010);
                radius_ = 0F;
                bitField0 = (bitField0 & ~0x00000020);
                height_ = 0F;
                bitField0 = (bitField0 & ~0x00000040);
                return this;
            }
            @Override
            public ZoneShapeBuilder clear() {
                clearFields();
                return this;
            }
            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return areaDescriptor;
            }
            @Override
            public ZoneShape getDefaultInstanceForType() {
                return ZoneShape.DEFAULT_INSTANCE;
            }
            @Override
            public ZoneShape build() {
                // Throws unless shape and limit_type are set and every point has both coordinates.
                ZoneShape result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }
            @Override
            public ZoneShape buildPartial() {
                // Translates builder bits to message bits, moving the last four down one place.
                // Example: a builder with 0x1 | 0x2 | 0x20 (shape, limit type, radius) builds a
                // message with 0x1 | 0x2 | 0x10.
                ZoneShape result = new ZoneShape(this);
                int from_bitField0 = bitField0;
                int to_bitField0_ = 0;
                if (((from_bitField0 & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }

                result.shape_ = shape_;
                if (((from_bitField0 & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }

                result.limitType_ = limitType_;
                // The points list is frozen and shared, or built from the field builder, as in
                // ZoneSetBuilder. The ownership flag is cleared so a later edit on this builder
                // copies first.
                if (pointsBuilder_ == null) {
                    if (((bitField0 & 0x00000004) == 0x00000004)) {
                        points_ = java.util.Collections.unmodifiableList(points_);
                        bitField0 = (bitField0 & ~0x00000004);
                    }
                    result.points_ = points_;
                } else {
                    result.points_ = pointsBuilder_.build();
                }
                // Builder bit 0x8 becomes message bit 0x4, the longitude; the next three branches
                // shift latitude, radius and height the same way.
                if (((from_bitField0 & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.longitude_ = longitude_;
                if (((from_bitField0 & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000008;
                }

                result.latitude_ = latitude_;
                if (((from_bitField0 & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.radius_ = radius_;
                if (((from_bitField0 & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.height_ = height_;
                // Values are copied whether or not their bits are set, but only the translated
                // bits mark presence in the message.
                result.bitField0 = to_bitField0_;
                onBuilt();
                return result;
            }
            @Override
            public ZoneShapeBuilder clone() {
                return (ZoneShapeBuilder) super.clone();
            }
            @Override
            public ZoneShapeBuilder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (ZoneShapeBuilder) super.setField(field, value);
            }
            @Override
            public ZoneShapeBuilder clearField(
                    Descriptors.FieldDescriptor field) {
                return (ZoneShapeBuilder) super.clearField(field);
            }
            @Override
            public ZoneShapeBuilder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (ZoneShapeBuilder) super.clearOneof(oneof);
            }
            @Override
            public ZoneShapeBuilder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (ZoneShapeBuilder) super.setRepeatedField(field, index, value);
            }
            @Override
            public ZoneShapeBuilder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (ZoneShapeBuilder) super.addRepeatedField(field, value);
            }
            @Override
            public ZoneShapeBuilder mergeFrom(Message other) {
                // Typed input takes the field-by-field merge; other message types go through the
                // descriptor-driven base merge.
                if (other instanceof ZoneShape) {
                    return mergeFrom((ZoneShape)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }
            public ZoneShapeBuilder mergeFrom(ZoneShape other) {
                // Merging the empty default instance does nothing.
                if (other == ZoneShape.DEFAULT_INSTANCE) {
                    return this;
                }
                if (other.hasShape()) {
                    // The shape is copied through getShape, so the value stored here is always 0
                    // or 1, whatever number other holds.
                    ZoneShapeType shape = other.getShape();
                    bitField0 |= 0x00000001;
                    shape_ = shape.value;
                    onChanged();
                }
                if (other.hasLimitType()) {
                    // The limit type goes through forNumber and falls back to NoFly. Example: 4
                    // merges as StrengthenWarning's 4, while a stored 9 would merge as 0.
                    LimitType limitType = LimitType.forNumber(other.limitType_);
                    LimitType value = limitType == null ? LimitType.NoFly : limitType;
                    bitField0 |= 0x00000002;
                    limitType_ = value.value;
                    onChanged();
                }
                // Points are appended using the same adopt-or-copy rule as ZoneSetBuilder's zones.
                if (pointsBuilder_ == null) {
                    if (!other.points_.isEmpty()) {
                        if (points_.isEmpty()) {
                            points_ = other.points_;
                            bitField0 = (bitField0 & ~0x00000004);
                        } else {
                            if ((bitField0 & 0x00000004) != 0x00000004) {
                                points_ = new ArrayList<ZonePoint>(points_);
                                bitField0 |= 0x00000004;
                            }
                            points_.addAll(other.points_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.points_.isEmpty()) {
                        if (pointsBuilder_.isEmpty()) {
                            pointsBuilder_.dispose();
                            pointsBuilder_ = null;
                            points_ = other.points_;
                            bitField0 = (bitField0 & ~0x00000004);
                            pointsBuilder_ =
                                    GeneratedMessageV3.alwaysUseFieldBuilders ?
                                            getPointsFieldBuilder() : null;
                        } else {
                            pointsBuilder_.addAllMessages(other.points_);
                        }
                    }
                }
                // Present optional scalars overwrite. The builder-side bit set here is one place
                // above the message bit that other reports through hasLongitude and the later
                // getters.
                if (other.hasLongitude()) {
                    bitField0 |= 0x00000008;
                    longitude_ = other.longitude_;
                    onChanged();
                }
                if (other.hasLatitude()) {
                    bitField0 |= 0x00000010;
                    latitude_ = other.latitude_;
                    onChanged();
                }
                if (other.hasRadius()) {
                    bitField0 |= 0x00000020;
                    radius_ = other.radius_;
                    onChanged();
                }
                if (other.hasHeight()) {
                    bitField0 |= 0x00000040;
                    height_ = other.height_;
                    onChanged();
                }
                // Unknown fields are merged last, followed by one more change notification.
                mergeUnknownFieldSet(other.unknownFields);
                onChanged();
                return this;
            }
            public final ZoneShapeBuilder mergeUnknownFieldSet(
                    final UnknownFieldSet unknownFields) {
                return (ZoneShapeBuilder) super.mergeUnknownFields(unknownFields);
            }
            @Override
            public final boolean isInitialized() {
                // Checks only the two required enums and every point. Radius, centre and height
                // are not needed for an area to pass.
                if ((bitField0 & 0x00000001) != 0x00000001) {
                    return false;
                }
                if ((bitField0 & 0x00000002) != 0x00000002) {
                    return false;
                }
                // The bound is re-read each pass from the list or from the field builder,
                // whichever currently holds the points.
                for (int i = 0; i < (pointsBuilder_ == null ? points_.size() : pointsBuilder_.getCount()); i++) {
                    ZonePoint point = pointsBuilder_ == null ? points_.get(i) : pointsBuilder_.getMessage(i);
                    if (!point.isInitialized()) {
                        return false;
                    }
                }
                return true;
            }
            @Override
            public ZoneShapeBuilder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFromStream(input, extensionRegistry);
                return this;
            }
            public ZoneShapeBuilder mergeFromStream(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Same partial-merge-then-rethrow flow as ZoneSetBuilder.mergeFromStream.
                ZoneShape parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ZoneShape) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Builder mask: 0x1 shape, 0x2 limit_type, 0x4 points ownership, 0x8 longitude, 0x10
             * latitude, 0x20 radius, 0x40 height.
             */
            public int bitField0;

            /**
             * Both enum numbers default to 0, which is Polygon for the shape and NoFly for the
             * limit type.
             */
            public int shape_ = 0;

            public int limitType_ = 0;

            /**
             * Starts as the shared immutable empty list; the 0x4 flag records when this builder
             * has its own copy.
             */
            public List<ZonePoint> points_ =
                    java.util.Collections.emptyList();

            public RepeatedFieldBuilderV3<
                    ZonePoint, ZonePoint.ZonePointBuilder, MessageOrBuilder> pointsBuilder_;

            /**
             * Lazily wraps the current point list in a field builder, passing the ownership flag.
             * After that, points_ is null and all point access goes through the field builder.
             */
            public final RepeatedFieldBuilderV3<
                    ZonePoint, ZonePoint.ZonePointBuilder, MessageOrBuilder>
            getPointsFieldBuilder() {
                if (pointsBuilder_ == null) {
                    pointsBuilder_ = new RepeatedFieldBuilderV3<
                            ZonePoint, ZonePoint.ZonePointBuilder, MessageOrBuilder>(
                            points_,
                            ((bitField0 & 0x00000004) == 0x00000004),
                            getParentForChildren(),
                            isClean());
                    points_ = null;
                }
                return pointsBuilder_;
            }

            public double longitude_ ;

            public double latitude_ ;

            public float radius_ ;

            public float height_ ;

            @Override
            public ZoneShapeBuilder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return (ZoneShapeBuilder) super.setUnknownFields(unknownFields);
            }
            @Override
            public ZoneShapeBuilder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return (ZoneShapeBuilder) super.mergeUnknownFields(unknownFields);
            }
        }

        /**
         * Shared empty area; it fails isInitialized because shape and limit type are unset.
         */
        public static final ZoneShape DEFAULT_INSTANCE = new ZoneShape();

        /**
         * When called from Zone's parser through readMessage, the input is limited to the bytes of
         * one sub-area, so end of input here means the end of that sub-area.
         */
        @Deprecated public static final Parser<ZoneShape>
                PARSER = new AbstractParser<ZoneShape>() {
            @Override
            public ZoneShape parsePartialFrom(com.google.protobuf.CodedInputStream input,
                                              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // Fields are filled directly into a new message; mutableBitField0 tracks whether
                // points_ has been replaced by a fresh ArrayList.
                ZoneShape result = new ZoneShape();
                Objects.requireNonNull(extensionRegistry);
                UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
                int mutableBitField0 = 0;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 as a varint (1 << 3 | 0). Only 0 and 1 are
                            // accepted; any other number is kept as an unknown varint under field
                            // 1 and the shape bit stays clear. Example: a raw value of 2 lands in
                            // unknown fields, hasShape is false, and the area fails isInitialized.
                            case 8: {
                                int rawValue = input.readEnum();
                                ZoneShapeType shape;
                                if (rawValue == 0) {
                                    shape = ZoneShapeType.Polygon;
                                } else if (rawValue == 1) {
                                    shape = ZoneShapeType.Circle;
                                } else {
                                    shape = null;
                                }
                                if (shape == null) {
                                    unknownFieldsBuilder.mergeVarintField(1, rawValue);
                                } else {
                                    result.bitField0 |= 0x00000001;
                                    result.shape_ = rawValue;
                                }
                                break;
                            }
                            // Tag 16 is field 2 as a varint (2 << 3 | 0). The same unknown-value
                            // rule applies, using forNumber's range of 0 to 6.
                            case 16: {
                                int rawValue = input.readEnum();
                                if (LimitType.forNumber(rawValue) == null) {
                                    unknownFieldsBuilder.mergeVarintField(2, rawValue);
                                } else {
                                    result.bitField0 |= 0x00000002;
                                    result.limitType_ = rawValue;
                                }
                                break;
                            }
                            // Tag 26 is field 3, length-delimited. Each occurrence appends one
                            // point parsed by ZonePoint.PARSER within that field's length.
                            case 26:
                                if ((mutableBitField0 & 0x00000004) != 0x00000004) {
                                    result.points_ = new ArrayList<ZonePoint>();
                                    mutableBitField0 |= 0x00000004;
                                }
                                result.points_.add(input.readMessage(ZonePoint.PARSER, extensionRegistry));
                                break;
                            // Tag 33 is field 4, fixed 64-bit (4 << 3 | 1); tag 41 applies the
                            // same pattern to field 5.
                            case 33:
                                result.bitField0 |= 0x00000004;
                                result.longitude_ = input.readDouble();
                                break;
                            case 41:
                                result.bitField0 |= 0x00000008;
                                result.latitude_ = input.readDouble();
                                break;
                            // Tag 53 is field 6, fixed 32-bit (6 << 3 | 5), and tag 61 is field 7
                            // with the same wire type; both read floats.
                            case 53:
                                result.bitField0 |= 0x00000010;
                                result.radius_ = input.readFloat();
                                break;
                            case 61:
                                result.bitField0 |= 0x00000020;
                                result.height_ = input.readFloat();
                                break;
                            default:
                                // Unrecognized tags are kept as unknown fields; an end-group tag
                                // stops the loop.
                                if (!result.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partial area travels with the exception, so a merging builder can keep
                    // what was read.
                    throw e.setUnfinishedMessage(result);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(result);
                } finally {
                    // Runs on every exit path, freezing the points list and attaching unknown
                    // fields even to a partial result.
                    if ((mutableBitField0 & 0x00000004) == 0x00000004) {
                        result.points_ = Collections.unmodifiableList(result.points_);
                    }
                    result.unknownFields = unknownFieldsBuilder.build();
                    result.makeExtensionsImmutable();
                }
                return result;
            }
        };

        @Override
        public Parser<ZoneShape> getParserForType() {
            return PARSER;
        }

        /**
         * Protobuf enum {@code fly_safe.Area.Shape}
         */
        public enum ZoneShapeType
                implements ProtocolMessageEnum {
            /**
             * <code>Polygon = 0;</code>
             */
            Polygon(0),
            /**
             * <code>Circle = 1;</code>
             */
            Circle(1),
            ;
            /**
             * Wire number of the constant. getShape and the ZoneShape parser map numbers to
             * constants by explicit comparison rather than by a lookup, so a constant added here
             * also needs a branch in each of them.
             */
            public final int value;

            // touches the constant array when the enum loads
            static {
                values();
            }

            ZoneShapeType(int value) {
                this.value = value;
            }
            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                // Refers to the first enum nested in the area descriptor. getValueDescriptor picks
                // by ordinal(), so the constants must stay declared in the same order as the
                // descriptor's values.
                return areaDescriptor.getEnumTypes().get(0);
            }
            @Override
            public final int getNumber()  { return value; }
            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                return areaDescriptor.getEnumTypes().get(0).getValues().get(ordinal());
            }
        }
    }

    /**
     * Protobuf type {@code fly_safe.Coordinate}
     */
    public static final class ZonePoint extends
            GeneratedMessageV3  implements
            MessageOrBuilder {
        /**
         * A ZonePoint holds one longitude and latitude pair, both required doubles. Unlike the
         * other messages, its parsing runs in a private constructor that fills the new object's
         * own fields.
         */
        private static final long serialVersionUID = 0L;
        private ZonePoint(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }
        /**
         * Both coordinates default to 0.0 with presence bits clear, so an unset point is not the
         * same as one explicitly placed at 0, 0.
         */
        public ZonePoint() {
            longitude_ = 0D;
            latitude_ = 0D;
        }
        /**
         * Parsing constructor used by PARSER. It reads tags until the end of input and fills this
         * object's fields directly.
         */
        private ZonePoint(com.google.protobuf.CodedInputStream input,
                          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            longitude_ = 0D;
            latitude_ = 0D;
            // A null registry fails here, before any bytes are read.
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 9 is field 1, fixed 64-bit (1 << 3 | 1); tag 17 is field 2 with the
                        // same wire type.
                        case 9:
                            bitField0 |= 0x00000001;
                            longitude_ = input.readDouble();
                            break;
                        case 17:
                            bitField0 |= 0x00000002;
                            latitude_ = input.readDouble();
                            break;
                        default:
                            // Other tags are kept as unknown fields; an end-group tag stops the
                            // loop.
                            if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The object under construction is attached to the exception, so callers can still
                // reach the partial point even though the constructor does not return normally.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                // Runs on every exit path, so a partial point carries its unknown fields too.
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return coordinateFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ZonePoint.class, ZonePointBuilder.class);
        }
        /**
         * Presence mask with 0x1 for longitude and 0x2 for latitude. There is no repeated field,
         * so the builder uses the same two bits.
         */
        public int bitField0;
        public double longitude_;
        /**
         * <code>required double longitude = 1;</code>
         * @return Whether the longitude field is set.
         */
        public boolean hasLongitude() {
            if(( bitField0 & 0x00000001 ) == 0x00000001){
                return true;
            }else{
                return false;
            }
        }
        public double latitude_;
        /**
         * <code>required double latitude = 2;</code>
         * @return Whether the latitude field is set.
         */
        public boolean hasLatitude() {
            if(( bitField0 & 0x00000002 ) == 0x00000002){
                return true;
            }else{
                return false;
            }
        }
        public byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                if(isInitialized==1){
                    return true;
                }else{
                    return false;
                }
            }

            // Both coordinates are required. A point at 0, 0 passes only if both values were
            // actually set, since presence comes from the bits and not from the values.
            if (!hasLongitude()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasLatitude()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Each coordinate costs nine bytes, so a complete point with no unknown fields
            // serializes to 18 bytes, which is also what getSerializedSize returns.
            if(( bitField0 & 0x00000001 ) == 0x00000001){
                output.writeDouble(1, longitude_);
            }
            if(( bitField0 & 0x00000002 ) == 0x00000002){
                output.writeDouble(2, latitude_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Uses the same -1 sentinel and cache as the other messages.
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if(( bitField0 & 0x00000001 ) == 0x00000001){
                size += CodedOutputStream
                        .computeDoubleSize(1, longitude_);
            }
            if(( bitField0 & 0x00000002 ) == 0x00000002){
                size += CodedOutputStream
                        .computeDoubleSize(2, latitude_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ZonePoint)) {
                return super.equals(obj);
            }
            ZonePoint other = (ZonePoint) obj;
            // Presence is compared first, then the values by bit pattern, so a NaN coordinate
            // equals itself and -0.0 differs from 0.0.
            if (hasLongitude() != other.hasLongitude()) {
                return false;
            }
            if (hasLongitude()) {
                if (Double.doubleToLongBits(longitude_)
                        != Double.doubleToLongBits(
                        other.longitude_)) {
                    return false;
                }
            }
            if (hasLatitude() != other.hasLatitude()) {
                return false;
            }
            if (hasLatitude()) {
                if (Double.doubleToLongBits(latitude_)
                        != Double.doubleToLongBits(
                        other.latitude_)) {
                    return false;
                }
            }
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            // The coordinate descriptor seeds the hash, then each present coordinate adds its
            // field number and the bit hash of its value.
            hash = (19 * hash) + coordinateDescriptor.hashCode();
            if (hasLongitude()) {
                hash = (37 * hash) + 1;
                hash = (53 * hash) + Internal.hashLong(
                        Double.doubleToLongBits(longitude_));
            }
            if (hasLatitude()) {
                hash = (37 * hash) + 2;
                hash = (53 * hash) + Internal.hashLong(
                        Double.doubleToLongBits(latitude_));
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        public ZonePoint getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public ZonePointBuilder toBuilder() {
            // Builds either a fresh builder or one pre-filled from this point through the typed
            // mergeFrom.
            if (this == DEFAULT_INSTANCE) {
                return new ZonePointBuilder();
            } else {
                ZonePointBuilder builder = new ZonePointBuilder();
                builder.mergeFrom(this);
                return builder;
            }
        }
        @Override
        public ZonePointBuilder newBuilderForType() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        @Override
        public ZonePointBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new ZonePointBuilder(parent);
        }
        public static final class ZonePointBuilder extends
                GeneratedMessageV3.Builder<ZonePointBuilder> implements
                MessageOrBuilder {
            @Override
            public GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return coordinateFieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                ZonePoint.class, ZonePointBuilder.class);
            }
            /**
             * There is no repeated field, so there is no field builder to prepare.
             */
            private ZonePointBuilder() {
            }
            private ZonePointBuilder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            /**
             * Resets both coordinates and their bits; the base clear resets the unknown fields.
             */
            public ZonePointBuilder clearFields() {
                super.clear();
                longitude_ = 0D;
                bitField0 = (bitField0 & ~0x00000001);
                latitude_ = 0D;
                bitField0 = (bitField0 & ~0x00000002);
                return this;
            }
            @Override
            public ZonePointBuilder clear() {
                clearFields();
                return this;
            }
            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return coordinateDescriptor;
            }
            @Override
            public ZonePoint getDefaultInstanceForType() {
                return ZonePoint.DEFAULT_INSTANCE;
            }
            @Override
            public ZonePoint build() {
                // Throws the library's uninitialized-message exception unless both coordinates are
                // set.
                ZonePoint result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }
            @Override
            public ZonePoint buildPartial() {
                // Builder and message masks match one to one here, so each bit is copied straight
                // across.
                ZonePoint result = new ZonePoint(this);
                int from_bitField0 = bitField0;
                int to_bitField0_ = 0;
                if (((from_bitField0 & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.longitude_ = longitude_;
                if (((from_bitField0 & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.latitude_ = latitude_;
                result.bitField0 = to_bitField0_;
                onBuilt();
                return result;
            }
            @Override
            public ZonePointBuilder clone() {
                return (ZonePointBuilder) super.clone();
            }
            @Override
            public ZonePointBuilder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (ZonePointBuilder) super.setField(field, value);
            }
            @Override
            public ZonePointBuilder clearField(
                    Descriptors.FieldDescriptor field) {
                return (ZonePointBuilder) super.clearField(field);
            }
            @Override
            public ZonePointBuilder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (ZonePointBuilder) super.clearOneof(oneof);
            }
            @Override
            public ZonePointBuilder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (ZonePointBuilder) super.setRepeatedField(field, index, value);
            }
            @Override
            public ZonePointBuilder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (ZonePointBuilder) super.addRepeatedField(field, value);
            }
            @Override
            public ZonePointBuilder mergeFrom(Message other) {
                // Typed input takes the direct merge; other message types go through the base
                // merge.
                if (other instanceof ZonePoint) {
                    return mergeFrom((ZonePoint)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }
            public ZonePointBuilder mergeFrom(ZonePoint other) {
                // Merging the empty default instance does nothing.
                if (other == ZonePoint.DEFAULT_INSTANCE) {
                    return this;
                }
                // Each coordinate present in other overwrites the local one; an absent coordinate
                // leaves the local value and bit as they are.
                if (other.hasLongitude()) {
                    bitField0 |= 0x00000001;
                    longitude_ = other.longitude_;
                    onChanged();
                }
                if (other.hasLatitude()) {
                    bitField0 |= 0x00000002;
                    latitude_ = other.latitude_;
                    onChanged();
                }
                mergeUnknownFieldSet(other.unknownFields);
                onChanged();
                return this;
            }
            public final ZonePointBuilder mergeUnknownFieldSet(
                    final UnknownFieldSet unknownFields) {
                return (ZonePointBuilder) super.mergeUnknownFields(unknownFields);
            }
            @Override
            public final boolean isInitialized() {
                // Not cached, since the builder can still change; both bits must be set.
                if ((bitField0 & 0x00000001) != 0x00000001) {
                    return false;
                }
                if ((bitField0 & 0x00000002) != 0x00000002) {
                    return false;
                }
                return true;
            }
            @Override
            public ZonePointBuilder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFromStream(input, extensionRegistry);
                return this;
            }
            public ZonePointBuilder mergeFromStream(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // On a parse error the partial point is merged before the error is rethrown.
                ZonePoint parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ZonePoint) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Same bit layout as the message: 0x1 longitude, 0x2 latitude.
             */
            public int bitField0;

            public double longitude_ ;

            public double latitude_ ;

            @Override
            public ZonePointBuilder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return (ZonePointBuilder) super.setUnknownFields(unknownFields);
            }
            @Override
            public ZonePointBuilder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return (ZonePointBuilder) super.mergeUnknownFields(unknownFields);
            }
        }

        /**
         * Shared empty point; it fails isInitialized because neither coordinate is set.
         */
        public static final ZonePoint DEFAULT_INSTANCE = new ZonePoint();

        @Deprecated public static final Parser<ZonePoint>
                PARSER = new AbstractParser<ZonePoint>() {
            @Override
            public ZonePoint parsePartialFrom(com.google.protobuf.CodedInputStream input,
                                              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // Delegates to the parsing constructor. Required coordinates are not checked here,
                // only by isInitialized or by a caller's build.
                return new ZonePoint(input, extensionRegistry);
            }
        };

        @Override
        public Parser<ZonePoint> getParserForType() {
            return PARSER;
        }
    }



    /**
     * Protobuf type {@code fly_safe.Zone}
     */
    public static final class Zone extends GeneratedMessageV3 implements MessageOrBuilder {
        /**
         * A Zone is one flight-zone record. id and name are required, the other scalars are
         * optional, and sub-areas are nested ZoneShape messages under field 30.
         */
        private static final long serialVersionUID = 0L;
        private Zone(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Every field starts at its zero value with no presence bits. The strings start as empty
         * String objects rather than bytes.
         */
        public Zone() {
            id_ = 0L;
            name_ = "";
            description_ = "";
            beginAt_ = 0F;
            endAt_ = 0F;
            lastUpdated_ = 0F;
            dataSource_ = 0;
            type_ = 0;
            country_ = "";
            city_ = "";
            longitude_ = 0D;
            latitude_ = 0D;
            height_ = 0F;
            subAreas_ = Collections.<ZoneShape>emptyList();
        }
        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Uses the table built from message index 1 of the file descriptor.
            return zoneFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Zone.class, ZoneBuilder.class);
        }
        /**
         * Message mask with one bit per scalar in declaration order, from 0x1 for id to 0x1000 for
         * height. The sub-area list has no bit.
         */
        public int bitField0;
        /**
         * Holds a uint64 in a signed long, so ids above Long.MAX_VALUE read back as negative
         * numbers. Equality, hashing and writing all use the raw 64 bits.
         */
        public long id_;
        /**
         * <code>required uint64 id = 1;</code>
         * @return Whether the id field is set.
         */
        public boolean hasId() {
            if(( bitField0 & 0x00000001 ) == 0x00000001){
                return true;
            }else{
                return false;
            }
        }
        /**
         * Same String-or-ByteString scheme as ZoneSet.version_: it holds wire bytes until getName
         * decodes them.
         */
        public volatile Object name_;
        /**
         * <code>required string name = 2;</code>
         * @return Whether the name field is set.
         */
        public boolean hasName() {
            if(( bitField0 & 0x00000002 ) == 0x00000002){
                return true;
            }else{
                return false;
            }
        }
        /**
         * <code>required string name = 2;</code>
         * @return The name.
         */
        public String getName() {
            // Decodes lazily and caches only valid UTF-8. Invalid bytes are decoded on each call
            // but kept raw for writing.
            Object ref = name_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    name_ = s;
                }
                return s;
            }
        }

        /**
         * Optional text under field 3, stored like name_.
         */
        public volatile Object description_;
        /**
         * <code>optional string description = 3;</code>
         * @return Whether the description field is set.
         */
        public boolean hasDescription() {
            if(( bitField0 & 0x00000004 ) == 0x00000004){
                return true;
            }else{
                return false;
            }
        }
        /**
         * <code>optional string description = 3;</code>
         * @return The description.
         */
        public String getDescription() {
            // Same lazy decode as getName, with the same handling of invalid UTF-8.
            Object ref = description_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    description_ = s;
                }
                return s;
            }
        }

        /**
         * Stored as a float, like end_at and last_updated, so it carries about seven significant
         * decimal digits. The code neither converts nor range-checks it.
         */
        public float beginAt_;
        /**
         * <code>optional float begin_at = 6;</code>
         * @return Whether the beginAt field is set.
         */
        public boolean hasBeginAt() {
            if(( bitField0 & 0x00000008 ) == 0x00000008){
                return true;
            }else{
                return false;
            }
        }

        public float endAt_;
        /**
         * <code>optional float end_at = 7;</code>
         * @return Whether the endAt field is set.
         */
        public boolean hasEndAt() {
            if(( bitField0 & 0x00000010 ) == 0x00000010){
                return true;
            }else{
                return false;
            }
        }

        public float lastUpdated_;
        /**
         * <code>optional float last_updated = 8;</code>
         * @return Whether the lastUpdated field is set.
         */
        public boolean hasLastUpdated() {
            if(( bitField0 & 0x00000020 ) == 0x00000020){
                return true;
            }else{
                return false;
            }
        }

        /**
         * Stores the DataSource number. The parser only stores 0 or 1 here and sends other numbers
         * to unknown fields.
         */
        public int dataSource_;
        /**
         * <code>optional .fly_safe.Zone.DataSource data_source = 11;</code>
         * @return Whether the dataSource field is set.
         */
        public boolean hasDataSource() {
            if(( bitField0 & 0x00000040 ) == 0x00000040){
                return true;
            }else{
                return false;
            }
        }

        /**
         * Stores the Type number. Type has a single constant, so the parser only stores 0.
         */
        public int type_;
        /**
         * <code>optional .fly_safe.Zone.Type type = 12;</code>
         * @return Whether the type field is set.
         */
        public boolean hasType() {
            if(( bitField0 & 0x00000080 ) == 0x00000080){
                return true;
            }else{
                return false;
            }
        }

        /**
         * Optional text under field 13, kept as String or ByteString and decoded by getCountry.
         */
        public volatile Object country_;
        /**
         * <code>optional string country = 13;</code>
         * @return Whether the country field is set.
         */
        public boolean hasCountry() {
            if(( bitField0 & 0x00000100 ) == 0x00000100){
                return true;
            }else{
                return false;
            }
        }
        /**
         * <code>optional string country = 13;</code>
         * @return The country.
         */
        public String getCountry() {
            // Caches the decoded String only when the bytes are valid UTF-8.
            Object ref = country_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    country_ = s;
                }
                return s;
            }
        }

        /**
         * Optional text under field 14, stored and decoded the same way.
         */
        public volatile Object city_;
        /**
         * <code>optional string city = 14;</code>
         * @return Whether the city field is set.
         */
        public boolean hasCity() {
            if(( bitField0 & 0x00000200 ) == 0x00000200){
                return true;
            }else{
                return false;
            }
        }
        /**
         * <code>optional string city = 14;</code>
         * @return The city.
         */
        public String getCity() {
            Object ref = city_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    city_ = s;
                }
                return s;
            }
        }

        /**
         * Optional double under field 21. Field numbers 21 and up need two-byte tags on the wire.
         */
        public double longitude_;
        /**
         * <code>optional double longitude = 21;</code>
         * @return Whether the longitude field is set.
         */
        public boolean hasLongitude() {
            if(( bitField0 & 0x00000400 ) == 0x00000400){
                return true;
            }else{
                return false;
            }
        }

        public double latitude_;
        /**
         * <code>optional double latitude = 22;</code>
         * @return Whether the latitude field is set.
         */
        public boolean hasLatitude() {
            if(( bitField0 & 0x00000800 ) == 0x00000800){
                return true;
            }else{
                return false;
            }
        }

        public float height_;
        /**
         * <code>optional float height = 23;</code>
         * @return Whether the height field is set.
         */
        public boolean hasHeight() {
            if(( bitField0 & 0x00001000 ) == 0x00001000){
                return true;
            }else{
                return false;
            }
        }

        /**
         * Sub-areas under field 30, in wire order, frozen or shared as described for
         * ZoneSet.zones_.
         */
        public List<ZoneShape> subAreas_;

        public byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                if(isInitialized==1){
                    return true;
                }else{
                    return false;
                }
            }

            // Only id and name are required; description, location and every other scalar may be
            // missing. Each sub-area must still pass its own check.
            if (!hasId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasName()) {
                memoizedIsInitialized = 0;
                return false;
            }
            for (int i = 0; i < subAreas_.size(); i++) {
                if (!subAreas_.get(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fields go out in field-number order, which skips the numbers this message does not
            // use (4, 5, 9, 10 and 15 to 20). Sub-areas come last as field 30.
            if(( bitField0 & 0x00000001 ) == 0x00000001){
                // writeUInt64 treats the long as unsigned, so a negative id_ is written as a
                // ten-byte varint.
                output.writeUInt64(1, id_);
            }
            if(( bitField0 & 0x00000002 ) == 0x00000002){
                // name_ may hold a String or raw bytes; writeString handles both, so undecoded
                // names are written byte for byte.
                GeneratedMessageV3.writeString(output, 2, name_);
            }
            if(( bitField0 & 0x00000004 ) == 0x00000004){
                GeneratedMessageV3.writeString(output, 3, description_);
            }
            if(( bitField0 & 0x00000008 ) == 0x00000008){
                output.writeFloat(6, beginAt_);
            }
            if(( bitField0 & 0x00000010 ) == 0x00000010){
                output.writeFloat(7, endAt_);
            }
            if(( bitField0 & 0x00000020 ) == 0x00000020){
                output.writeFloat(8, lastUpdated_);
            }
            if (( bitField0 & 0x00000040 ) == 0x00000040){
                output.writeEnum(11, dataSource_);
            }
            if (( bitField0 & 0x00000080 ) == 0x00000080){
                output.writeEnum(12, type_);
            }
            if (( bitField0 & 0x00000100 ) == 0x00000100){
                GeneratedMessageV3.writeString(output, 13, country_);
            }
            if (( bitField0 & 0x00000200 ) == 0x00000200){
                GeneratedMessageV3.writeString(output, 14, city_);
            }
            if (( bitField0 & 0x00000400 ) == 0x00000400){
                output.writeDouble(21, longitude_);
            }
            if (( bitField0 & 0x00000800 ) == 0x00000800){
                output.writeDouble(22, latitude_);
            }
            if (( bitField0 & 0x00001000 ) == 0x00001000){
                output.writeFloat(23, height_);
            }
            // Each sub-area is a nested message under field 30. Its tag takes two bytes because 30
            // << 3 | 2 is 242, above the one-byte varint limit of 127.
            for (int i = 0; i < subAreas_.size(); i++) {
                output.writeMessage(30, subAreas_.get(i));
            }
            unknownFields.writeTo(output);
        }
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if(( bitField0 & 0x00000001 ) == 0x00000001){
                // Example: id 300 costs three bytes, one tag byte and a two-byte varint, since 300
                // is above 127.
                size += CodedOutputStream
                        .computeUInt64Size(1, id_);
            }
            if(( bitField0 & 0x00000002 ) == 0x00000002){
                size += GeneratedMessageV3.computeStringSize(2, name_);
            }
            if(( bitField0 & 0x00000004 ) == 0x00000004){
                size += GeneratedMessageV3.computeStringSize(3, description_);
            }
            if(( bitField0 & 0x00000008 ) == 0x00000008){
                size += CodedOutputStream
                        .computeFloatSize(6, beginAt_);
            }
            if(( bitField0 & 0x00000010 ) == 0x00000010){
                size += CodedOutputStream
                        .computeFloatSize(7, endAt_);
            }
            if(( bitField0 & 0x00000020 ) == 0x00000020){
                size += CodedOutputStream
                        .computeFloatSize(8, lastUpdated_);
            }
            if (( bitField0 & 0x00000040 ) == 0x00000040){
                size += CodedOutputStream
                        .computeEnumSize(11, dataSource_);
            }
            if (( bitField0 & 0x00000080 ) == 0x00000080){
                size += CodedOutputStream
                        .computeEnumSize(12, type_);
            }
            if (( bitField0 & 0x00000100 ) == 0x00000100){
                size += GeneratedMessageV3.computeStringSize(13, country_);
            }
            if (( bitField0 & 0x00000200 ) == 0x00000200){
                size += GeneratedMessageV3.computeStringSize(14, city_);
            }
            if (( bitField0 & 0x00000400 ) == 0x00000400){
                // Fields 21 and up need two-byte tags, so longitude and latitude cost ten bytes
                // each and height costs six.
                size += CodedOutputStream
                        .computeDoubleSize(21, longitude_);
            }
            if (( bitField0 & 0x00000800 ) == 0x00000800){
                size += CodedOutputStream
                        .computeDoubleSize(22, latitude_);
            }
            if (( bitField0 & 0x00001000 ) == 0x00001000){
                size += CodedOutputStream
                        .computeFloatSize(23, height_);
            }
            for (int i = 0; i < subAreas_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(30, subAreas_.get(i));
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }
        @Override
        public boolean equals(final Object obj) {
            // Same identity shortcut and non-Zone fallback to the base comparison as the other
            // messages.
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Zone)) {
                return super.equals(obj);
            }
            Zone other = (Zone) obj;

            if (hasId() != other.hasId()) {
                return false;
            }
            if (hasId()) {
                // ids compare as raw 64-bit values, so unsigned ids above Long.MAX_VALUE still
                // compare correctly for equality.
                if (id_
                        != other.id_) {
                    return false;
                }
            }
            if (hasName() != other.hasName()) {
                return false;
            }
            if (hasName()) {
                // Strings compare after decoding, so a ByteString and an equal String compare
                // equal; both sides may cache their decoded text as a side effect.
                if (!getName()
                        .equals(other.getName())) {
                    return false;
                }
            }
            if (hasDescription() != other.hasDescription()) {
                return false;
            }
            if (hasDescription()) {
                if (!getDescription()
                        .equals(other.getDescription())) {
                    return false;
                }
            }
            if (hasBeginAt() != other.hasBeginAt()) {
                return false;
            }
            if (hasBeginAt()) {
                if (Float.floatToIntBits(beginAt_)
                        != Float.floatToIntBits(
                        other.beginAt_)) {
                    return false;
                }
            }
            if (hasEndAt() != other.hasEndAt()) {
                return false;
            }
            if (hasEndAt()) {
                if (Float.floatToIntBits(endAt_)
                        != Float.floatToIntBits(
                        other.endAt_)) {
                    return false;
                }
            }
            if (hasLastUpdated() != other.hasLastUpdated()) {
                return false;
            }
            if (hasLastUpdated()) {
                if (Float.floatToIntBits(lastUpdated_)
                        != Float.floatToIntBits(
                        other.lastUpdated_)) {
                    return false;
                }
            }
            if (hasDataSource() != other.hasDataSource()) {
                return false;
            }
            // Enum fields compare by stored number.
            if (hasDataSource()) {
                if (dataSource_ != other.dataSource_) {
                    return false;
                }
            }
            if (hasType() != other.hasType()) {
                return false;
            }
            if (hasType()) {
                if (type_ != other.type_) {
                    return false;
                }
            }
            if (hasCountry() != other.hasCountry()) {
                return false;
            }
            if (hasCountry()) {
                if (!getCountry()
                        .equals(other.getCountry())) {
                    return false;
                }
            }
            if (hasCity() != other.hasCity()) {
                return false;
            }
            if (hasCity()) {
                if (!getCity()
                        .equals(other.getCity())) {
                    return false;
                }
            }
            if (hasLongitude() != other.hasLongitude()) {
                return false;
            }
            if (hasLongitude()) {
                if (Double.doubleToLongBits(longitude_)
                        != Double.doubleToLongBits(
                        other.longitude_)) {
                    return false;
                }
            }
            if (hasLatitude() != other.hasLatitude()) {
                return false;
            }
            if (hasLatitude()) {
                if (Double.doubleToLongBits(latitude_)
                        != Double.doubleToLongBits(
                        other.latitude_)) {
                    return false;
                }
            }
            if (hasHeight() != other.hasHeight()) {
                return false;
            }
            if (hasHeight()) {
                if (Float.floatToIntBits(height_)
                        != Float.floatToIntBits(
                        other.height_)) {
                    return false;
                }
            }
            // Sub-areas compare element by element in order, so reordered but otherwise identical
            // lists are not equal.
            if (!subAreas_
                    .equals(other.subAreas_)) {
                return false;
            }
            // Unknown fields take part too, so a zone carrying an unrecognized enum number differs
            // from one without it.
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }
        @Override
        public int hashCode() {
            // Uses the same lazy memo as the other messages, with 0 meaning not yet computed.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + zoneDescriptor.hashCode();
            if (hasId()) {
                hash = (37 * hash) + 1;
                // Internal.hashLong folds the 64-bit id into an int by combining its upper and
                // lower halves with XOR.
                hash = (53 * hash) + Internal.hashLong(
                        id_);
            }
            if (hasName()) {
                hash = (37 * hash) + 2;
                // Decoding the name for the hash may also cache the String in name_.
                hash = (53 * hash) + getName().hashCode();
            }
            if (hasDescription()) {
                hash = (37 * hash) + 3;
                hash = (53 * hash) + getDescription().hashCode();
            }
            if (hasBeginAt()) {
                hash = (37 * hash) + 6;
                hash = (53 * hash) + Float.floatToIntBits(
                        beginAt_);
            }
            if (hasEndAt()) {
                hash = (37 * hash) + 7;
                hash = (53 * hash) + Float.floatToIntBits(
                        endAt_);
            }
            if (hasLastUpdated()) {
                hash = (37 * hash) + 8;
                hash = (53 * hash) + Float.floatToIntBits(
                        lastUpdated_);
            }
            if (hasDataSource()) {
                hash = (37 * hash) + 11;
                hash = (53 * hash) + dataSource_;
            }
            if (hasType()) {
                hash = (37 * hash) + 12;
                hash = (53 * hash) + type_;
            }
            if (hasCountry()) {
                hash = (37 * hash) + 13;
                hash = (53 * hash) + getCountry().hashCode();
            }
            if (hasCity()) {
                hash = (37 * hash) + 14;
                hash = (53 * hash) + getCity().hashCode();
            }
            if (hasLongitude()) {
                hash = (37 * hash) + 21;
                hash = (53 * hash) + Internal.hashLong(
                        Double.doubleToLongBits(longitude_));
            }
            if (hasLatitude()) {
                hash = (37 * hash) + 22;
                hash = (53 * hash) + Internal.hashLong(
                        Double.doubleToLongBits(latitude_));
            }
            if (hasHeight()) {
                hash = (37 * hash) + 23;
                hash = (53 * hash) + Float.floatToIntBits(
                        height_);
            }
            // An empty sub-area list is skipped, consistent with equals.
            if (subAreas_.size() > 0) {
                hash = (37 * hash) + 30;
                hash = (53 * hash) + subAreas_.hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        public Zone getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public ZoneBuilder toBuilder() {
            // Same default-instance shortcut; any other zone is copied through the typed
            // mergeFrom.
            if (this == DEFAULT_INSTANCE) {
                return new ZoneBuilder();
            } else {
                ZoneBuilder builder = new ZoneBuilder();
                builder.mergeFrom(this);
                return builder;
            }
        }
        @Override
        public ZoneBuilder newBuilderForType() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        @Override
        public ZoneBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new ZoneBuilder(parent);
        }
        public static final class ZoneBuilder extends
                GeneratedMessageV3.Builder<ZoneBuilder> implements
                MessageOrBuilder {
            @Override
            public GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return zoneFieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                Zone.class, ZoneBuilder.class);
            }
            /**
             * The sub-area field builder is created eagerly only under alwaysUseFieldBuilders.
             */
            private ZoneBuilder() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                    getSubAreasFieldBuilder();
                }
            }
            private ZoneBuilder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                    getSubAreasFieldBuilder();
                }
            }

            /**
             * Builder bits mirror the message bits for all thirteen scalars, with 0x2000 added as
             * the sub-area ownership flag.
             */
            public ZoneBuilder clearFields() {
                super.clear();
                id_ = 0L;
                bitField0 = (bitField0 & ~0x00000001);
                name_ = "";
                bitField0 = (bitField0 & ~0x00000002);
                description_ = "";
                bitField0 = (bitField0 & ~0x00000004);
                beginAt_ = 0F;
                bitField0 = (bitField0 & ~0x00000008);
                endAt_ = 0F;
                bitField0 = (bitField0 & ~0x00000010);
                lastUpdated_ = 0F;
                bitField0 = (bitField0 & ~0x00000020);
                dataSource_ = 0;
                bitField0 = (bitField0 & ~0x00000040);
                type_ = 0;
                bitField0 = (bitField0 & ~0x00000080);
                country_ = "";
                bitField0 = (bitField0 & ~0x00000100);
                city_ = "";
                bitField0 = (bitField0 & ~0x00000200);
                longitude_ = 0D;
                bitField0 = (bitField0 & ~0x00000400);
                latitude_ = 0D;
                bitField0 = (bitField0 & ~0x00000800);
                height_ = 0F;
                bitField0 = (bitField0 & ~0x00001000);
                if (subAreasBuilder_ == null) {
                    subAreas_ = java.util.Collections.emptyList();
                    bitField0 = (bitField0 & ~0x00002000);
                } else {
                    // Once a field builder exists, subAreas_ is null, so clearing goes through the
                    // field builder.
                    subAreasBuilder_.clear();
                }
                return this;
            }
            @Override
            public ZoneBuilder clear() {
                clearFields();
                return this;
            }
            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return zoneDescriptor;
            }
            @Override
            public Zone getDefaultInstanceForType() {
                return Zone.DEFAULT_INSTANCE;
            }
            @Override
            public Zone build() {
                // Throws unless id and name are set and every sub-area passes its own check.
                Zone result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }
            @Override
            public Zone buildPartial() {
                // Each of the thirteen scalar bits maps to the same bit in the message. Only
                // 0x2000 is dropped, after it has decided whether the list must be frozen.
                Zone result = new Zone(this);
                int from_bitField0 = bitField0;
                int to_bitField0_ = 0;
                if (((from_bitField0 & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.id_ = id_;
                if (((from_bitField0 & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                // Strings are copied in whatever form the builder holds, String or ByteString.
                result.name_ = name_;
                if (((from_bitField0 & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.description_ = description_;
                if (((from_bitField0 & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.beginAt_ = beginAt_;
                if (((from_bitField0 & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.endAt_ = endAt_;
                if (((from_bitField0 & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.lastUpdated_ = lastUpdated_;
                if (((from_bitField0 & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.dataSource_ = dataSource_;
                if (((from_bitField0 & 0x00000080) == 0x00000080)) {
                    to_bitField0_ |= 0x00000080;
                }
                result.type_ = type_;
                if (((from_bitField0 & 0x00000100) == 0x00000100)) {
                    to_bitField0_ |= 0x00000100;
                }
                result.country_ = country_;
                if (((from_bitField0 & 0x00000200) == 0x00000200)) {
                    to_bitField0_ |= 0x00000200;
                }
                result.city_ = city_;
                if (((from_bitField0 & 0x00000400) == 0x00000400)) {
                    to_bitField0_ |= 0x00000400;
                }
                result.longitude_ = longitude_;
                if (((from_bitField0 & 0x00000800) == 0x00000800)) {
                    to_bitField0_ |= 0x00000800;
                }
                result.latitude_ = latitude_;
                if (((from_bitField0 & 0x00001000) == 0x00001000)) {
                    to_bitField0_ |= 0x00001000;
                }
                result.height_ = height_;
                // Sub-areas are frozen and shared, or built from the field builder, as in the
                // other builders.
                if (subAreasBuilder_ == null) {
                    if (((bitField0 & 0x00002000) == 0x00002000)) {
                        subAreas_ = java.util.Collections.unmodifiableList(subAreas_);
                        bitField0 = (bitField0 & ~0x00002000);
                    }
                    result.subAreas_ = subAreas_;
                } else {
                    result.subAreas_ = subAreasBuilder_.build();
                }
                result.bitField0 = to_bitField0_;
                onBuilt();
                return result;
            }
            @Override
            public ZoneBuilder clone() {
                return (ZoneBuilder) super.clone();
            }
            @Override
            public ZoneBuilder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (ZoneBuilder) super.setField(field, value);
            }
            @Override
            public ZoneBuilder clearField(
                    Descriptors.FieldDescriptor field) {
                return (ZoneBuilder) super.clearField(field);
            }
            @Override
            public ZoneBuilder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (ZoneBuilder) super.clearOneof(oneof);
            }
            @Override
            public ZoneBuilder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (ZoneBuilder) super.setRepeatedField(field, index, value);
            }
            @Override
            public ZoneBuilder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (ZoneBuilder) super.addRepeatedField(field, value);
            }
            @Override
            public ZoneBuilder mergeFrom(Message other) {
                // Typed input takes the field-by-field merge; other message types go through the
                // base merge.
                if (other instanceof Zone) {
                    return mergeFrom((Zone)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }
            public ZoneBuilder mergeFrom(Zone other) {
                // Merging the empty default instance does nothing.
                if (other == Zone.DEFAULT_INSTANCE) {
                    return this;
                }
                // Scalars present in other overwrite this builder's values; absent ones leave
                // local values and bits untouched.
                if (other.hasId()) {
                    bitField0 |= 0x00000001;
                    id_ = other.id_;
                    onChanged();
                }
                if (other.hasName()) {
                    bitField0 |= 0x00000002;
                    // name_ is copied in whatever form other holds, so undecoded bytes stay
                    // undecoded.
                    name_ = other.name_;
                    onChanged();
                }
                if (other.hasDescription()) {
                    bitField0 |= 0x00000004;
                    description_ = other.description_;
                    onChanged();
                }
                if (other.hasBeginAt()) {
                    bitField0 |= 0x00000008;
                    beginAt_ = other.beginAt_;
                    onChanged();
                }
                if (other.hasEndAt()) {
                    bitField0 |= 0x00000010;
                    endAt_ = other.endAt_;
                    onChanged();
                }
                if (other.hasLastUpdated()) {
                    bitField0 |= 0x00000020;
                    lastUpdated_ = other.lastUpdated_;
                    onChanged();
                }
                if (other.hasDataSource()) {
                    // unknown values fall back to AirMap
                    DataSource dataSource;
                    // Example: other holding 1 merges in as Other. Only values other than 0 and 1,
                    // which PARSER never stores, take the fallback.
                    if (other.dataSource_ == 0) {
                        dataSource = DataSource.AirMap;
                    } else if (other.dataSource_ == 1) {
                        dataSource = DataSource.Other;
                    } else {
                        dataSource = null;
                    }
                    DataSource value = dataSource == null ? DataSource.AirMap : dataSource;
                    bitField0 |= 0x00000040;
                    dataSource_ = value.value;
                    onChanged();
                }
                if (other.hasType()) {
                    // unknown values fall back to Pending
                    Type type = other.type_ == 0 ? Type.Pending : null;
                    // Type has only Pending, so every present type merges in as 0.
                    Type value = type == null ? Type.Pending : type;
                    bitField0 |= 0x00000080;
                    type_ = value.value;
                    onChanged();
                }
                if (other.hasCountry()) {
                    bitField0 |= 0x00000100;
                    country_ = other.country_;
                    onChanged();
                }
                if (other.hasCity()) {
                    bitField0 |= 0x00000200;
                    city_ = other.city_;
                    onChanged();
                }
                if (other.hasLongitude()) {
                    bitField0 |= 0x00000400;
                    longitude_ = other.longitude_;
                    onChanged();
                }
                if (other.hasLatitude()) {
                    bitField0 |= 0x00000800;
                    latitude_ = other.latitude_;
                    onChanged();
                }
                if (other.hasHeight()) {
                    bitField0 |= 0x00001000;
                    height_ = other.height_;
                    onChanged();
                }
                // Sub-areas are appended with the same adopt-or-copy rule as the other repeated
                // fields.
                if (subAreasBuilder_ == null) {
                    if (!other.subAreas_.isEmpty()) {
                        if (subAreas_.isEmpty()) {
                            subAreas_ = other.subAreas_;
                            bitField0 = (bitField0 & ~0x00002000);
                        } else {
                            if ((bitField0 & 0x00002000) != 0x00002000) {
                                subAreas_ = new ArrayList<ZoneShape>(subAreas_);
                                bitField0 |= 0x00002000;
                            }
                            subAreas_.addAll(other.subAreas_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.subAreas_.isEmpty()) {
                        if (subAreasBuilder_.isEmpty()) {
                            subAreasBuilder_.dispose();
                            subAreasBuilder_ = null;
                            subAreas_ = other.subAreas_;
                            bitField0 = (bitField0 & ~0x00002000);
                            subAreasBuilder_ =
                                    GeneratedMessageV3.alwaysUseFieldBuilders ?
                                            getSubAreasFieldBuilder() : null;
                        } else {
                            subAreasBuilder_.addAllMessages(other.subAreas_);
                        }
                    }
                }
                // Unknown fields from other are merged last, followed by a final change
                // notification.
                mergeUnknownFieldSet(other.unknownFields);
                onChanged();
                return this;
            }
            public final ZoneBuilder mergeUnknownFieldSet(
                    final UnknownFieldSet unknownFields) {
                return (ZoneBuilder) super.mergeUnknownFields(unknownFields);
            }
            @Override
            public final boolean isInitialized() {
                // Not cached, since the builder can still change; only the id and name bits are
                // required.
                if ((bitField0 & 0x00000001) != 0x00000001) {
                    return false;
                }
                if ((bitField0 & 0x00000002) != 0x00000002) {
                    return false;
                }
                // The bound is re-read each pass from the list or from the field builder,
                // whichever currently holds the sub-areas.
                for (int i = 0; i < (subAreasBuilder_ == null ? subAreas_.size() : subAreasBuilder_.getCount()); i++) {
                    ZoneShape subArea = subAreasBuilder_ == null ? subAreas_.get(i) : subAreasBuilder_.getMessage(i);
                    if (!subArea.isInitialized()) {
                        return false;
                    }
                }
                return true;
            }
            @Override
            public ZoneBuilder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFromStream(input, extensionRegistry);
                return this;
            }
            public ZoneBuilder mergeFromStream(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // On a parse error the partial zone is merged before the error is rethrown, so
                // fields read before the failure stay in this builder.
                Zone parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Zone) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Builder mask: bits 0x1 to 0x1000 match the message, and 0x2000 marks subAreas_ as a
             * private ArrayList.
             */
            public int bitField0;

            public long id_ ;

            /**
             * Default empty String for name; as in the other builders, description, country and
             * city below start the same way.
             */
            public Object name_ = "";

            public Object description_ = "";

            public float beginAt_ ;

            public float endAt_ ;

            public float lastUpdated_ ;

            /**
             * Enum numbers default to 0, which is AirMap for data source and Pending for type.
             */
            public int dataSource_ = 0;

            public int type_ = 0;

            public Object country_ = "";

            public Object city_ = "";

            public double longitude_ ;

            public double latitude_ ;

            public float height_ ;

            /**
             * Starts as the shared immutable empty list; the 0x2000 flag records when this builder
             * holds its own copy.
             */
            public List<ZoneShape> subAreas_ =
                    Collections.emptyList();

            public RepeatedFieldBuilderV3<
                    ZoneShape, ZoneShape.ZoneShapeBuilder, MessageOrBuilder> subAreasBuilder_;

            /**
             * Lazily wraps the current sub-area list in a field builder, passing the ownership
             * flag. After that, subAreas_ is null and all sub-area access goes through the field
             * builder.
             */
            public final RepeatedFieldBuilderV3<
                    ZoneShape, ZoneShape.ZoneShapeBuilder, MessageOrBuilder>
            getSubAreasFieldBuilder() {
                if (subAreasBuilder_ == null) {
                    subAreasBuilder_ = new RepeatedFieldBuilderV3<
                            ZoneShape, ZoneShape.ZoneShapeBuilder, MessageOrBuilder>(
                            subAreas_,
                            ((bitField0 & 0x00002000) == 0x00002000),
                            getParentForChildren(),
                            isClean());
                    subAreas_ = null;
                }
                return subAreasBuilder_;
            }

            @Override
            public ZoneBuilder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return (ZoneBuilder) super.setUnknownFields(unknownFields);
            }
            @Override
            public ZoneBuilder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return (ZoneBuilder) super.mergeUnknownFields(unknownFields);
            }
        }

        /**
         * Shared empty zone; it fails isInitialized because id and name are unset.
         */
        public static final Zone DEFAULT_INSTANCE = new Zone();

        @Deprecated public static final Parser<Zone>
                PARSER = new AbstractParser<Zone>() {
            @Override
            public Zone parsePartialFrom(com.google.protobuf.CodedInputStream input,
                                         com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // Fields are filled directly into a new message; mutableBitField0 tracks whether
                // subAreas_ has been replaced by a fresh ArrayList.
                Zone result = new Zone();
                Objects.requireNonNull(extensionRegistry);
                UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
                int mutableBitField0 = 0;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 as a varint; readUInt64 returns all 64 bits in a
                            // long.
                            case 8:
                                result.bitField0 |= 0x00000001;
                                result.id_ = input.readUInt64();
                                break;
                            // Tags 18, 26, 106 and 114 are fields 2, 3, 13 and 14,
                            // length-delimited. Each string is kept as raw bytes until its getter
                            // decodes it.
                            case 18: {
                                ByteString bs = input.readBytes();
                                result.bitField0 |= 0x00000002;
                                result.name_ = bs;
                                break;
                            }
                            case 26: {
                                ByteString bs = input.readBytes();
                                result.bitField0 |= 0x00000004;
                                result.description_ = bs;
                                break;
                            }
                            // Tags 53, 61 and 69 are fields 6, 7 and 8 as fixed 32-bit floats; for
                            // example, 6 << 3 | 5 is 53.
                            case 53:
                                result.bitField0 |= 0x00000008;
                                result.beginAt_ = input.readFloat();
                                break;
                            case 61:
                                result.bitField0 |= 0x00000010;
                                result.endAt_ = input.readFloat();
                                break;
                            case 69:
                                result.bitField0 |= 0x00000020;
                                result.lastUpdated_ = input.readFloat();
                                break;
                            // Tag 88 is field 11 as a varint (11 << 3 | 0). Numbers other than 0
                            // and 1 go to unknown fields under 11 and leave data_source unset.
                            case 88: {
                                int rawValue = input.readEnum();
                                DataSource dataSource;
                                if (rawValue == 0) {
                                    dataSource = DataSource.AirMap;
                                } else if (rawValue == 1) {
                                    dataSource = DataSource.Other;
                                } else {
                                    dataSource = null;
                                }
                                if (dataSource == null) {
                                    unknownFieldsBuilder.mergeVarintField(11, rawValue);
                                } else {
                                    result.bitField0 |= 0x00000040;
                                    result.dataSource_ = rawValue;
                                }
                                break;
                            }
                            // Tag 96 is field 12 as a varint. Only 0 is a known Type, so any other
                            // number is kept as unknown and type stays unset.
                            case 96: {
                                int rawValue = input.readEnum();
                                Type type = rawValue == 0 ? Type.Pending : null;
                                if (type == null) {
                                    unknownFieldsBuilder.mergeVarintField(12, rawValue);
                                } else {
                                    result.bitField0 |= 0x00000080;
                                    result.type_ = rawValue;
                                }
                                break;
                            }
                            case 106: {
                                ByteString bs = input.readBytes();
                                result.bitField0 |= 0x00000100;
                                result.country_ = bs;
                                break;
                            }
                            case 114: {
                                ByteString bs = input.readBytes();
                                result.bitField0 |= 0x00000200;
                                result.city_ = bs;
                                break;
                            }
                            // Tags 169, 177 and 189 are fields 21, 22 and 23. Each tag is two
                            // bytes on the wire, which readTag assembles as a single varint.
                            case 169:
                                result.bitField0 |= 0x00000400;
                                result.longitude_ = input.readDouble();
                                break;
                            case 177:
                                result.bitField0 |= 0x00000800;
                                result.latitude_ = input.readDouble();
                                break;
                            case 189:
                                result.bitField0 |= 0x00001000;
                                result.height_ = input.readFloat();
                                break;
                            // Tag 242 is field 30, length-delimited. Each occurrence appends one
                            // ZoneShape parsed by ZoneShape.PARSER within that field's length.
                            case 242:
                                if ((mutableBitField0 & 0x00002000) != 0x00002000) {
                                    result.subAreas_ = new ArrayList<ZoneShape>();
                                    mutableBitField0 |= 0x00002000;
                                }
                                result.subAreas_.add(input.readMessage(ZoneShape.PARSER, extensionRegistry));
                                break;
                            default:
                                // Other tags are kept as unknown fields; an end-group tag stops
                                // the loop.
                                if (!result.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partial zone travels with the exception so a merging builder can keep
                    // it.
                    throw e.setUnfinishedMessage(result);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(result);
                } finally {
                    // Runs on every exit path, freezing the sub-area list and attaching unknown
                    // fields even to a partial result.
                    if ((mutableBitField0 & 0x00002000) == 0x00002000) {
                        result.subAreas_ = Collections.unmodifiableList(result.subAreas_);
                    }
                    result.unknownFields = unknownFieldsBuilder.build();
                    result.makeExtensionsImmutable();
                }
                return result;
            }
        };

        @Override
        public Parser<Zone> getParserForType() {
            return PARSER;
        }

        /**
         * Protobuf enum {@code fly_safe.Zone.Type}
         */
        public enum Type
                implements ProtocolMessageEnum {
            /**
             * <code>Pending = 0;</code>
             */
            Pending(0),
            ;

            /**
             * Type has only Pending, and both the parser and the builder merge test for 0 directly
             * instead of looking up constants, so a new constant needs changes in both places.
             */
            public final int value;

            // touches the constant array when the enum loads
            static {
                values();
            }

            Type(int value) {
                this.value = value;
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                // Type is the enum at index 1 in the zone descriptor, after DataSource at index 0.
                // getValueDescriptor indexes by ordinal, so declaration order must match the
                // descriptor.
                return zoneDescriptor.getEnumTypes().get(1);
            }

            @Override
            public final int getNumber() {
                return value;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                return zoneDescriptor.getEnumTypes().get(1).getValues().get(ordinal());
            }
        }
        /**
         * Protobuf enum {@code fly_safe.Zone.DataSource}
         */
        public enum DataSource
                implements ProtocolMessageEnum {
            /**
             * <pre>
             * Airmap 数据
             * </pre>
             *
             * <code>AirMap = 0;</code>
             */
            AirMap(0),
            /**
             * <code>Other = 1;</code>
             */
            Other(1),
            ;

            /**
             * Wire number of the constant. The parser and the builder merge compare against 0 and
             * 1 directly, so they must change with this list.
             */
            public final int value;

            // touches the constant array when the enum loads
            static {
                values();
            }

            DataSource(int value) {
                this.value = value;
            }
            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                // Index 0 in the zone descriptor's enums. getValueDescriptor relies on ordinal
                // order matching the descriptor's values.
                return zoneDescriptor.getEnumTypes().get(0);
            }
            @Override
            public final int getNumber() {
                return value;
            }
            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                return zoneDescriptor.getEnumTypes().get(0).getValues().get(ordinal());
            }
        }
    }

    /**
     * Protobuf enum {@code fly_safe.LimitType}
     */
    public enum LimitType
            implements ProtocolMessageEnum {
        /**
         * 禁飞
         *
         * <code>NoFly = 0;</code>
         */
        NoFly(0),
        /**
         * 高度限制
         *
         * <code>HeightLimit = 1;</code>
         */
        HeightLimit(1),
        /**
         * 需授权
         *
         * <code>Authorization = 2;</code>
         */
        Authorization(2),
        /**
         * 警告
         *
         * <code>Warning = 3;</code>
         */
        Warning(3),
        /**
         * 加强警告
         *
         * <code>StrengthenWarning = 4;</code>
         */
        StrengthenWarning(4),
        /**
         * 仅限制条例
         *
         * <code>RegulationsLimit = 5;</code>
         */
        RegulationsLimit(5),
        /**
         * 推荐
         *
         * <code>RecommendFly = 6;</code>
         */
        RecommendFly(6),
        ;

        /**
         * Wire number of the constant, also what forNumber switches on.
         */
        public final int value;

        // touches the constant array when the enum loads
        static {
            values();
        }

        LimitType(int value) {
            this.value = value;
        }

        /**
         * Returns null for any number outside 0 to 6. The ZoneShape parser uses that null to route
         * unknown numbers into unknown fields, and the builder merge uses it to fall back to
         * NoFly.
         */
        public static LimitType forNumber(int value) {
            switch (value) {
                case 0: return NoFly;
                case 1: return HeightLimit;
                case 2: return Authorization;
                case 3: return Warning;
                case 4: return StrengthenWarning;
                case 5: return RegulationsLimit;
                case 6: return RecommendFly;
                default: return null;
            }
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            // LimitType sits at file level, so it is the first enum of the file descriptor, which
            // must already be assigned when this runs.
            return fileDescriptor.getEnumTypes().get(0);
        }
        @Override
        public final int getNumber() {
            return value;
        }
        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return fileDescriptor.getEnumTypes().get(0).getValues().get(ordinal());
        }
    }

    /**
     * Descriptor fields filled once by the static initializer below. The message classes read them
     * in hashCode, getDescriptorForType and internalGetFieldAccessorTable.
     */
    public static final Descriptors.Descriptor zoneSetDescriptor;
    public static final
    GeneratedMessageV3.FieldAccessorTable
            zoneSetFieldAccessorTable;
    public static final Descriptors.Descriptor zoneDescriptor;
    public static final
    GeneratedMessageV3.FieldAccessorTable
            zoneFieldAccessorTable;
    public static final Descriptors.Descriptor coordinateDescriptor;
    public static final
    GeneratedMessageV3.FieldAccessorTable
            coordinateFieldAccessorTable;
    public static final Descriptors.Descriptor areaDescriptor;
    public static final
    GeneratedMessageV3.FieldAccessorTable
            areaFieldAccessorTable;

    /**
     * Assigned inside the anonymous assigner below, and Java does not allow a static final field
     * to be assigned from there, so this field is not final.
     */
    public static  Descriptors.FileDescriptor
            fileDescriptor;

    static {
        // Serialized file descriptor that these classes follow. internalBuildGeneratedFileFrom
        // parses it, and its message and enum order decides the indexes used below and in the
        // enums' getDescriptorForType.
        String[] descriptorData = {
                "\n\016fly_safe.proto\022\010fly_safe\"N\n\007ZoneSet\022\017" +
                        "\n\007version\030\001 \002(\t\022\023\n\013last_update\030\002 \002(\001\022\035\n\005" +
                        "zones\030\003 \003(\0132\016.fly_safe.Zone\"\361\002\n\004Zone\022\n\n\002" +
                        "id\030\001 \002(\004\022\014\n\004name\030\002 \002(\t\022\023\n\013description\030\003" +
                        " \001(\t\022\020\n\010begin_at\030\006 \001(\002\022\016\n\006end_at\030\007 \001(\002\022\024" +
                        "\n\014last_updated\030\010 \001(\002\022.\n\013data_source\030\013 \001" +
                        "(\0162\031.fly_safe.Zone.DataSource\022!\n\004type\030\014 " +
                        "\001(\0162\023.fly_safe.Zone.Type\022\017\n\007country\030\r \001(" +
                        "\t\022\014\n\004city\030\016 \001(\t\022\021\n\tlongitude\030\025 \001(\001\022\020\n\bl" +
                        "atitude\030\026 \001(\001\022\016\n\006height\030\027 \001(\002\022!\n\tsub_are" +
                        "as\030\036 \003(\0132\016.fly_safe.Area\"#\n\nDataSource\022\n\n" +
                        "\006AirMap\020\000\022\t\n\005Other\020\001\"\023\n\004Type\022\013\n\007Pending\020" +
                        "\000\"1\n\nCoordinate\022\021\n\tlongitude\030\001 \002(\001\022\020\n\010la" +
                        "titude\030\002 \002(\001\"\341\001\n\004Area\022#\n\005shape\030\001 \002(\0162\024.fl" +
                        "y_safe.Area.Shape\022\'\n\nlimit_type\030\002 \002(\0162\023." +
                        "fly_safe.LimitType\022$\n\006points\030\003 \003(\0132\024.fly" +
                        "_safe.Coordinate\022\021\n\tlongitude\030\004 \001(\001\022\020\n\bl" +
                        "atitude\030\005 \001(\001\022\016\n\006radius\030\006 \001(\002\022\016\n\006height\030" +
                        "\007 \001(\002\" \n\005Shape\022\013\n\007Polygon\020\000\022\n\n\006Circle\020\001*\206\001" +
                        "\n\tLimitType\022\t\n\005NoFly\020\000\022\017\n\013HeightLimit\020\001\022\021" +
                        "\n\rAuthorization\020\002\022\013\n\007Warning\020\003\022\025\n\021Streng" +
                        "thenWarning\020\004\022\024\n\020RegulationsLimit\020\005\022\020\n\014R" +
                        "ecommendFly\020\006B\r\n\013com.hy.five"
        };
        // The callback receives the built FileDescriptor and stores it; returning null means there
        // are no extensions to register.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =new Descriptors.FileDescriptor. InternalDescriptorAssigner(){
            @Override
            public ExtensionRegistry assignDescriptors(
                    Descriptors.FileDescriptor root) {
                fileDescriptor = root;
                return null;
            }
        };
        // Builds the FileDescriptor with no dependencies. The callback runs during this call, so
        // fileDescriptor is set before the lookups below read it.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[] {
                        }, assigner);
        // Message index 0 is used for ZoneSet. The accessor-table names are paired by position
        // with the descriptor's fields and used to find accessor methods.
        zoneSetDescriptor = fileDescriptor.getMessageTypes().get(0);
        zoneSetFieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                zoneSetDescriptor,
                new String[] { "Version", "LastUpdate", "Zones", });
        // Index 1 is used for Zone; its fourteen names must stay in the descriptor's field order.
        zoneDescriptor = fileDescriptor.getMessageTypes().get(1);
        zoneFieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                zoneDescriptor,
                new String[] { "Id", "Name", "Description", "BeginAt", "EndAt", "LastUpdated", "DataSource", "Type", "Country", "City", "Longitude", "Latitude", "Height", "SubAreas", });
        // Index 2 is used for ZonePoint, with its two coordinate names.
        coordinateDescriptor = fileDescriptor.getMessageTypes().get(2);
        coordinateFieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                coordinateDescriptor,
                new String[] { "Longitude", "Latitude", });
        // Index 3 is used for ZoneShape; getDescriptorForType of the builder, hashCode and the
        // Shape enum all read this same descriptor.
        areaDescriptor = fileDescriptor.getMessageTypes().get(3);
        areaFieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                areaDescriptor,
                new String[] { "Shape", "LimitType", "Points", "Longitude", "Latitude", "Radius", "Height", });
    }
}
