/*
 * Defines two protocol buffer lite messages: an outer one whose only field, number 1, repeats an
 * inner message, and the inner one holding a string (1), a float (2) and an unsigned 32-bit
 * integer (3). Bytes reach each type through its static PARSER, whose private stream constructor
 * reads tags until the input ends and marks which inner fields arrived in a presence bitmask.
 * Builders collect values and buildPartial copies them into a new message; build also rejects any
 * inner message missing one of its three fields. Messages cache their isInitialized answer and
 * encoded size, and the outer builder shares its list copy-on-write.
 */
package com.cn.brilaria.activity.control;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder class with a private constructor; it is never instantiated and only groups the message
 * types and their read-only interfaces.
 */
public final class ClientCmd
{
    private ClientCmd()
    {
    }

    /**
     * Leaves the registry unchanged because no extensions are declared here; parsers still accept
     * a registry argument and pass it down to nested parses.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry)
    {
    }

    /**
     * Immutable outer message holding only the repeated inner-message field; instances come from
     * the stream constructor, from a Builder, or from the shared default instance.
     */
    public static final class PROTO_CLT_QUOTA_DATA extends GeneratedMessageLite implements PROTO_CLT_QUOTA_DATAOrBuilder
    {
        public static final int NODELIST_FIELD_NUMBER = 1;
        /**
         * Built with the no-init constructor, so its list stays null until the static block below
         * calls initFields; static initializers run in textual order, so that block sees this
         * field already assigned.
         */
        private static final PROTO_CLT_QUOTA_DATA defaultInstance = new PROTO_CLT_QUOTA_DATA(true);
        private static final long serialVersionUID = 0L;
        /**
         * Entry point used by every static parseFrom overload; parsePartialFrom skips the
         * required-field check, which AbstractParser.parseFrom adds afterwards.
         */
        public static Parser<PROTO_CLT_QUOTA_DATA> PARSER = new AbstractParser<PROTO_CLT_QUOTA_DATA>()
        {
            public ClientCmd.PROTO_CLT_QUOTA_DATA parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
            {
                return new PROTO_CLT_QUOTA_DATA(input, extensionRegistry);
            }
        };
        /**
         * Cache of the isInitialized result: -1 not computed yet, 0 false, 1 true. It can be
         * reused because the list is not reassigned once the message is handed out.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Cache of the encoded byte count, -1 meaning not yet computed; filled by
         * getSerializedSize and reused by writeTo.
         */
        private int memoizedSerializedSize = -1;
        /**
         * Either the shared empty list, an unmodifiable wrapper over a parsed ArrayList, or an
         * unmodifiable list handed over by a builder's buildPartial, so callers cannot change it
         * through the getters.
         */
        private List<PROTO_CLT_QUOTA_NODE> nodeList_;

        static
        {
            defaultInstance.initFields();
        }

        /**
         * Used by Builder.buildPartial, which assigns nodeList_ right after this returns; no
         * initFields call is made here.
         */
        private PROTO_CLT_QUOTA_DATA(GeneratedMessageLite.Builder builder)
        {
            super(builder);
        }

        /**
         * Leaves every field at its Java default, including a null list; used only for
         * defaultInstance, which the static block then initialises.
         */
        private PROTO_CLT_QUOTA_DATA(boolean noInit)
        {
        }

        public static PROTO_CLT_QUOTA_DATA getDefaultInstance()
        {
            return defaultInstance;
        }

        public PROTO_CLT_QUOTA_DATA getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        /**
         * Reads one encoded message. Tag 10 is field 1 with wire type 2 (length-delimited), so
         * each occurrence parses one inner message and appends it; two such tags give a
         * two-element list. Tag 0 signals the end of input, and parseUnknownField keeps
         * unrecognised fields but returns false on an end-group tag, which also stops the loop.
         */
        private PROTO_CLT_QUOTA_DATA(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            initFields();
            // Bit 1 records that nodeList_ was replaced by a fresh ArrayList; until then it still
            // points at the shared empty list from initFields, which must not be appended to.
            int mutable_bitField0_ = 0;
            boolean done = false;
            try
            {
                while (!done)
                {
                    int tag = input.readTag();
                    switch (tag)
                    {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!parseUnknownField(input, extensionRegistry, tag))
                            {
                                done = true;
                            }
                            break;
                        case 10:
                            if ((mutable_bitField0_ & 1) != 1)
                            {
                                this.nodeList_ = new ArrayList();
                                mutable_bitField0_ |= 1;
                            }
                            // readMessage reads the length prefix and parses the inner message
                            // partially; its required fields are checked later by isInitialized,
                            // not here.
                            this.nodeList_.add(
                                    input.readMessage(PROTO_CLT_QUOTA_NODE.PARSER, extensionRegistry));
                    }
                }
            }
            catch (InvalidProtocolBufferException e)
            {
                // Attaches the partly filled message so callers such as Builder.mergeFrom can keep
                // what was read before the error.
                throw
                        e.setUnfinishedMessage(this);
            }
            catch (IOException e)
            {
                // Plain I/O failures are rewrapped as the protocol exception type, again carrying
                // the partial message.
                throw
                        new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage
                                (this);
            }
            finally
            {
                // Runs on success and on failure, so even the partial message attached to an
                // exception exposes only an unmodifiable list.
                if ((mutable_bitField0_ & 0x1) == 1)
                {
                    this.nodeList_ = Collections.unmodifiableList(this.nodeList_);
                }
                makeExtensionsImmutable();
            }
        }

        public Parser<PROTO_CLT_QUOTA_DATA> getParserForType()
        {
            return PARSER;
        }

        /**
         * Returns the internal list directly; it is unmodifiable, so no copy is needed.
         */
        public List<PROTO_CLT_QUOTA_NODE> getNodeListList()
        {
            return this.nodeList_;
        }

        /**
         * Same list seen through the read-only interface type; each element is a message, which
         * implements that interface.
         */
        public List<? extends PROTO_CLT_QUOTA_NODEOrBuilder> getNodeListOrBuilderList()
        {
            return this.nodeList_;
        }

        public int getNodeListCount()
        {
            return this.nodeList_.size();
        }

        /**
         * Throws IndexOutOfBoundsException for an index outside 0 to count minus 1, as List.get
         * does.
         */
        public PROTO_CLT_QUOTA_NODE getNodeList(int index)
        {
            return this.nodeList_.get(index);
        }

        public PROTO_CLT_QUOTA_NODEOrBuilder getNodeListOrBuilder(int index)
        {
            return this.nodeList_.get(index);
        }

        /**
         * Starts from the shared immutable empty list so a message with no entries allocates
         * nothing.
         */
        private void initFields()
        {
            this.nodeList_ = Collections.emptyList();
        }

        /**
         * True only when every inner message has all three of its fields; an empty list counts as
         * initialized. The answer is cached in memoizedIsInitialized after the first call.
         */
        public final boolean isInitialized()
        {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1)
            {
                return isInitialized == 1;
            }
            for (int i = 0; i < getNodeListCount(); i++)
            {
                if (!getNodeList(i).isInitialized())
                {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException
        {
            // Computes and caches sizes first; writeMessage writes each inner message's length
            // prefix from its getSerializedSize before its contents.
            getSerializedSize();
            for (int i = 0; i < this.nodeList_.size(); i++)
            {
                output.writeMessage(1, this.nodeList_.get(i));
            }
        }

        /**
         * Sums, for each entry, the tag byte, the varint length prefix and the inner message's own
         * size. Example: two inner messages of 12 bytes each give 2 × (1 + 1 + 12) = 28.
         */
        public int getSerializedSize()
        {
            int size = this.memoizedSerializedSize;
            if (size != -1)
            {
                return size;
            }
            size = 0;
            for (int i = 0; i < this.nodeList_.size(); i++)
            {
                size += CodedOutputStream.computeMessageSize(1, this.nodeList_.get(i));
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Hands Java serialization over to the protobuf base class's replacement form.
         */
        protected Object writeReplace()
                throws ObjectStreamException
        {
            return super.writeReplace();
        }

        /**
         * Every parseFrom overload delegates to PARSER, which throws
         * InvalidProtocolBufferException when the data is malformed or any inner message lacks a
         * required field.
         */
        public static PROTO_CLT_QUOTA_DATA parseFrom(ByteString data) throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data);
        }

        public static PROTO_CLT_QUOTA_DATA parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PROTO_CLT_QUOTA_DATA parseFrom(byte[] data) throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data);
        }

        public static PROTO_CLT_QUOTA_DATA parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PROTO_CLT_QUOTA_DATA parseFrom(InputStream input) throws IOException
        {
            return PARSER.parseFrom(input);
        }

        public static PROTO_CLT_QUOTA_DATA parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix before the message, so several messages can share one
         * stream; returns null if the stream is already at its end.
         */
        public static PROTO_CLT_QUOTA_DATA parseDelimitedFrom(InputStream input) throws IOException
        {
            return PARSER.parseDelimitedFrom(input);
        }

        public static PROTO_CLT_QUOTA_DATA parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static PROTO_CLT_QUOTA_DATA parseFrom(CodedInputStream input) throws IOException
        {
            return PARSER.parseFrom(input);
        }

        public static PROTO_CLT_QUOTA_DATA parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder()
        {
            return Builder.create();
        }

        public Builder newBuilderForType()
        {
            return newBuilder();
        }

        /**
         * Copies the prototype's entries into a fresh builder via mergeFrom; the list is shared,
         * not copied, until the builder edits it.
         */
        public static Builder newBuilder(PROTO_CLT_QUOTA_DATA prototype)
        {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder()
        {
            return newBuilder(this);
        }

        /**
         * Mutable builder for the outer message; it copies its list on the first edit after
         * receiving a shared one.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<PROTO_CLT_QUOTA_DATA, Builder>
                implements ClientCmd.PROTO_CLT_QUOTA_DATAOrBuilder
        {
            /**
             * Bit 1 set means nodeList_ is an ArrayList owned by this builder and may be modified
             * in place; clear means it may be shared with a message or be the empty list.
             */
            private int bitField0_;
            private List<ClientCmd.PROTO_CLT_QUOTA_NODE> nodeList_ = Collections.emptyList();

            private Builder()
            {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization()
            {
            }

            private static Builder create()
            {
                return new Builder();
            }

            /**
             * The mask -2 is ~1 in two's complement, clearing only the list-ownership bit.
             */
            public Builder clear()
            {
                super.clear();
                this.nodeList_ = Collections.emptyList();
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * buildPartial freezes the list, so the clone and this builder share it until either
             * edits, when ensureNodeListIsMutable copies it.
             */
            public Builder clone()
            {
                return create().mergeFrom(buildPartial());
            }

            public ClientCmd.PROTO_CLT_QUOTA_DATA getDefaultInstanceForType()
            {
                return ClientCmd.PROTO_CLT_QUOTA_DATA.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException if any inner message lacks a required field;
             * buildPartial performs no such check.
             */
            public ClientCmd.PROTO_CLT_QUOTA_DATA build()
            {
                ClientCmd.PROTO_CLT_QUOTA_DATA result = buildPartial();
                if (!result.isInitialized())
                {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Hands the list to the new message after wrapping it as unmodifiable and dropping
             * ownership, so a later add on this builder copies the list instead of changing the
             * built message.
             */
            public ClientCmd.PROTO_CLT_QUOTA_DATA buildPartial()
            {
                ClientCmd.PROTO_CLT_QUOTA_DATA result = new ClientCmd.PROTO_CLT_QUOTA_DATA(this);
                if ((this.bitField0_ & 0x1) == 1)
                {
                    this.nodeList_ = Collections.unmodifiableList(this.nodeList_);
                    this.bitField0_ &= -2;
                }
                result.nodeList_ = this.nodeList_;
                return result;
            }

            /**
             * Appends the other message's entries. When this builder is empty it simply adopts the
             * other's unmodifiable list and clears the ownership bit; otherwise it copies its own
             * list if needed and adds them all. Merging the default instance changes nothing.
             */
            public Builder mergeFrom(ClientCmd.PROTO_CLT_QUOTA_DATA other)
            {
                if (other != ClientCmd.PROTO_CLT_QUOTA_DATA.getDefaultInstance())
                {
                    if (!other.nodeList_.isEmpty())
                    {
                        if (this.nodeList_.isEmpty())
                        {
                            this.nodeList_ = other.nodeList_;
                            this.bitField0_ &= -2;
                        }
                        else
                        {
                            ensureNodeListIsMutable();
                            this.nodeList_.addAll(other.nodeList_);
                        }
                    }
                }
                return this;
            }

            /**
             * Not cached, since the builder's list can still change between calls.
             */
            public final boolean isInitialized()
            {
                for (int i = 0; i < getNodeListCount(); i++)
                {
                    if (!getNodeList(i).isInitialized())
                    {
                        return false;
                    }
                }
                return true;
            }

            /**
             * On a parse failure the partial message from the exception is still merged in the
             * finally block before the exception propagates, so entries read before the error stay
             * in the builder.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException
            {
                ClientCmd.PROTO_CLT_QUOTA_DATA parsedMessage = null;
                try
                {
                    parsedMessage = ClientCmd.PROTO_CLT_QUOTA_DATA.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e)
                {
                    parsedMessage = (ClientCmd.PROTO_CLT_QUOTA_DATA) e.getUnfinishedMessage();
                    throw e;
                }
                finally
                {
                    if (parsedMessage != null)
                    {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Copy-on-write step that every mutator calls first; it copies the current list into a
             * new ArrayList once and sets bit 1 so later edits skip the copy.
             */
            private void ensureNodeListIsMutable()
            {
                if ((this.bitField0_ & 0x1) != 1)
                {
                    this.nodeList_ = new ArrayList(this.nodeList_);
                    this.bitField0_ |= 1;
                }
            }

            /**
             * Wraps in an unmodifiable view so callers cannot edit the list without going through
             * ensureNodeListIsMutable.
             */
            public List<ClientCmd.PROTO_CLT_QUOTA_NODE> getNodeListList()
            {
                return Collections.unmodifiableList(this.nodeList_);
            }

            public int getNodeListCount()
            {
                return this.nodeList_.size();
            }

            public ClientCmd.PROTO_CLT_QUOTA_NODE getNodeList(int index)
            {
                return this.nodeList_.get(index);
            }

            public Builder setNodeList(int index, ClientCmd.PROTO_CLT_QUOTA_NODE value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                ensureNodeListIsMutable();
                this.nodeList_.set(index, value);
                return this;
            }

            /**
             * Calls build on the given builder, so an inner builder missing a required field makes
             * this throw.
             */
            public Builder setNodeList(int index, ClientCmd.PROTO_CLT_QUOTA_NODE.Builder builderForValue)
            {
                ensureNodeListIsMutable();
                this.nodeList_.set(index, builderForValue.build());
                return this;
            }

            public Builder addNodeList(ClientCmd.PROTO_CLT_QUOTA_NODE value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                ensureNodeListIsMutable();
                this.nodeList_.add(value);
                return this;
            }

            public Builder addNodeList(int index, ClientCmd.PROTO_CLT_QUOTA_NODE value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                ensureNodeListIsMutable();
                this.nodeList_.add(index, value);
                return this;
            }

            public Builder addNodeList(ClientCmd.PROTO_CLT_QUOTA_NODE.Builder builderForValue)
            {
                ensureNodeListIsMutable();
                this.nodeList_.add(builderForValue.build());
                return this;
            }

            public Builder addNodeList(int index, ClientCmd.PROTO_CLT_QUOTA_NODE.Builder builderForValue)
            {
                ensureNodeListIsMutable();
                this.nodeList_.add(index, builderForValue.build());
                return this;
            }

            /**
             * Copies first, then GeneratedMessageLite.Builder.addAll appends each value and throws
             * NullPointerException for a null element.
             */
            public Builder addAllNodeList(Iterable<? extends ClientCmd.PROTO_CLT_QUOTA_NODE> values)
            {
                ensureNodeListIsMutable();
                GeneratedMessageLite.Builder.addAll(values, this.nodeList_);
                return this;
            }

            /**
             * Returns to the shared empty list instead of clearing in place, since the current
             * list may belong to a built message.
             */
            public Builder clearNodeList()
            {
                this.nodeList_ = Collections.emptyList();
                this.bitField0_ &= -2;
                return this;
            }

            public Builder removeNodeList(int index)
            {
                ensureNodeListIsMutable();
                this.nodeList_.remove(index);
                return this;
            }
        }
    }

    /**
     * Immutable inner message with three required scalar fields; presence of each is tracked
     * separately from its value.
     */
    public static final class PROTO_CLT_QUOTA_NODE extends GeneratedMessageLite implements PROTO_CLT_QUOTA_NODEOrBuilder
    {
        public static final int FNEWPRICE_FIELD_NUMBER = 2;
        public static final int NTIMESEC_FIELD_NUMBER = 3;
        public static final int STRNAME_FIELD_NUMBER = 1;
        private static final PROTO_CLT_QUOTA_NODE defaultInstance = new PROTO_CLT_QUOTA_NODE(true);
        private static final long serialVersionUID = 0L;
        /**
         * Used by the parseFrom overloads and by the outer stream constructor for each nested
         * entry; parsePartialFrom itself does not check required fields.
         */
        public static Parser<PROTO_CLT_QUOTA_NODE> PARSER = new AbstractParser<PROTO_CLT_QUOTA_NODE>()
        {
            public ClientCmd.PROTO_CLT_QUOTA_NODE parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
            {
                return new PROTO_CLT_QUOTA_NODE(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        /**
         * Presence mask: 1 for field 1, 2 for field 2, 4 for field 3. A field whose bit is clear
         * reads as its default but is neither written nor counted as set.
         */
        private int bitField0_;
        /**
         * Holds either the raw ByteString read from the wire or a decoded String; the getters
         * below convert lazily and cache the result here.
         */
        private Object strName_;
        private float fNewPrice_;
        private int nTimeSec_;

        static
        {
            defaultInstance.initFields();
        }

        private PROTO_CLT_QUOTA_NODE(GeneratedMessageLite.Builder builder)
        {
            super(builder);
        }

        private PROTO_CLT_QUOTA_NODE(boolean noInit)
        {
        }

        public static PROTO_CLT_QUOTA_NODE getDefaultInstance()
        {
            return defaultInstance;
        }

        public PROTO_CLT_QUOTA_NODE getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        /**
         * Tag 10 is field 1 with wire type 2 (length-delimited), 21 is field 2 with wire type 5
         * (fixed 32-bit), and 24 is field 3 with wire type 0 (varint); field number times 8 plus
         * wire type gives each tag. A field appearing twice keeps the last value, and a field sent
         * with any other wire type lands in the default branch as an unknown field.
         */
        private PROTO_CLT_QUOTA_NODE(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            initFields();
            boolean done = false;
            try
            {
                while (!done)
                {
                    int tag = input.readTag();
                    switch (tag)
                    {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!parseUnknownField(input, extensionRegistry, tag))
                            {
                                done = true;
                            }
                            break;
                        case 10:
                            this.bitField0_ |= 1;
                            // Stored undecoded; UTF-8 decoding happens only when getStrName is
                            // first called.
                            this.strName_ = input.readBytes();
                            break;
                        case 21:
                            this.bitField0_ |= 2;
                            this.fNewPrice_ = input.readFloat();
                            break;
                        case 24:
                            this.bitField0_ |= 4;
                            // The unsigned value is kept in a Java int, so inputs above 2147483647
                            // read back as negative numbers.
                            this.nTimeSec_ = input.readUInt32();
                    }
                }
            }
            catch (InvalidProtocolBufferException e)
            {
                throw
                        e.setUnfinishedMessage(this);
            }
            catch (IOException e)
            {
                throw
                        new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage
                                (this);
            }
            finally
            {
                makeExtensionsImmutable();
            }
        }

        public Parser<PROTO_CLT_QUOTA_NODE> getParserForType()
        {
            return PARSER;
        }

        public boolean hasStrName()
        {
            return (this.bitField0_ & 0x1) == 1;
        }

        /**
         * Decodes the bytes on first call. The String replaces the cached bytes only when the
         * bytes are valid UTF-8; for invalid input the decoded text has replacement characters,
         * and keeping the bytes lets getStrNameBytes and writeTo still emit the exact bytes
         * received.
         */
        public String getStrName()
        {
            Object ref = this.strName_;
            if ((ref instanceof String))
            {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8())
            {
                this.strName_ = s;
            }
            return s;
        }

        /**
         * Encodes a cached String to UTF-8 and caches the bytes in its place, so repeated
         * serialisation does not re-encode.
         */
        public ByteString getStrNameBytes()
        {
            Object ref = this.strName_;
            if ((ref instanceof String))
            {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.strName_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasFNewPrice()
        {
            return (this.bitField0_ & 0x2) == 2;
        }

        public float getFNewPrice()
        {
            return this.fNewPrice_;
        }

        public boolean hasNTimeSec()
        {
            return (this.bitField0_ & 0x4) == 4;
        }

        public int getNTimeSec()
        {
            return this.nTimeSec_;
        }

        /**
         * Default values returned by the getters when the matching presence bit is clear.
         */
        private void initFields()
        {
            this.strName_ = "";
            this.fNewPrice_ = 0.0F;
            this.nTimeSec_ = 0;
        }

        /**
         * Requires all three presence bits. Example: fields 2 and 3 set but no field 1 makes it
         * return false and cache 0.
         */
        public final boolean isInitialized()
        {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1)
            {
                return isInitialized == 1;
            }
            if (!hasStrName())
            {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!hasFNewPrice())
            {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!hasNTimeSec())
            {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes only present fields, in ascending field number order, matching the sizes counted
         * in getSerializedSize.
         */
        public void writeTo(CodedOutputStream output) throws IOException
        {
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1)
            {
                output.writeBytes(1, getStrNameBytes());
            }
            if ((this.bitField0_ & 0x2) == 2)
            {
                output.writeFloat(2, this.fNewPrice_);
            }
            if ((this.bitField0_ & 0x4) == 4)
            {
                output.writeUInt32(3, this.nTimeSec_);
            }
        }

        /**
         * Adds the size of each present field. Example: a two-byte name, any float, and 300 for
         * field 3 give (1 + 1 + 2) + (1 + 4) + (1 + 2) = 12 bytes; a negative int in field 3 takes
         * a five-byte varint.
         */
        public int getSerializedSize()
        {
            int size = this.memoizedSerializedSize;
            if (size != -1)
            {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 1)
            {
                size += CodedOutputStream.computeBytesSize(1, getStrNameBytes());
            }
            if ((this.bitField0_ & 0x2) == 2)
            {
                size += CodedOutputStream.computeFloatSize(2, this.fNewPrice_);
            }
            if ((this.bitField0_ & 0x4) == 4)
            {
                size += CodedOutputStream.computeUInt32Size(3, this.nTimeSec_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace()
                throws ObjectStreamException
        {
            return super.writeReplace();
        }

        public static PROTO_CLT_QUOTA_NODE parseFrom(ByteString data) throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data);
        }

        public static PROTO_CLT_QUOTA_NODE parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PROTO_CLT_QUOTA_NODE parseFrom(byte[] data) throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data);
        }

        public static PROTO_CLT_QUOTA_NODE parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PROTO_CLT_QUOTA_NODE parseFrom(InputStream input) throws IOException
        {
            return PARSER.parseFrom(input);
        }

        public static PROTO_CLT_QUOTA_NODE parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static PROTO_CLT_QUOTA_NODE parseDelimitedFrom(InputStream input) throws IOException
        {
            return PARSER.parseDelimitedFrom(input);
        }

        public static PROTO_CLT_QUOTA_NODE parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static PROTO_CLT_QUOTA_NODE parseFrom(CodedInputStream input) throws IOException
        {
            return PARSER.parseFrom(input);
        }

        public static PROTO_CLT_QUOTA_NODE parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder()
        {
            return Builder.create();
        }

        public Builder newBuilderForType()
        {
            return newBuilder();
        }

        public static Builder newBuilder(PROTO_CLT_QUOTA_NODE prototype)
        {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder()
        {
            return newBuilder(this);
        }

        /**
         * Mutable builder for the inner message, holding its own copy of the three values and
         * their presence bits.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<PROTO_CLT_QUOTA_NODE, Builder>
                implements ClientCmd.PROTO_CLT_QUOTA_NODEOrBuilder
        {
            private int bitField0_;
            /**
             * Same String-or-ByteString representation as the message field, starting as an empty
             * String.
             */
            private Object strName_ = "";
            private float fNewPrice_;
            private int nTimeSec_;

            private Builder()
            {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization()
            {
            }

            private static Builder create()
            {
                return new Builder();
            }

            /**
             * -2, -3 and -5 are ~1, ~2 and ~4, each clearing one presence bit alongside resetting
             * its value.
             */
            public Builder clear()
            {
                super.clear();
                this.strName_ = "";
                this.bitField0_ &= -2;
                this.fNewPrice_ = 0.0F;
                this.bitField0_ &= -3;
                this.nTimeSec_ = 0;
                this.bitField0_ &= -5;
                return this;
            }

            public Builder clone()
            {
                return create().mergeFrom(buildPartial());
            }

            public ClientCmd.PROTO_CLT_QUOTA_NODE getDefaultInstanceForType()
            {
                return ClientCmd.PROTO_CLT_QUOTA_NODE.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException unless all three fields have been set.
             */
            public ClientCmd.PROTO_CLT_QUOTA_NODE build()
            {
                ClientCmd.PROTO_CLT_QUOTA_NODE result = buildPartial();
                if (!result.isInitialized())
                {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies every value, set or not, but transfers only the presence bits that are set,
             * so an unset field reaches the message with a clear bit.
             */
            public ClientCmd.PROTO_CLT_QUOTA_NODE buildPartial()
            {
                ClientCmd.PROTO_CLT_QUOTA_NODE result = new ClientCmd.PROTO_CLT_QUOTA_NODE(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1)
                {
                    to_bitField0_ |= 1;
                }
                result.strName_ = this.strName_;
                if ((from_bitField0_ & 0x2) == 2)
                {
                    to_bitField0_ |= 2;
                }
                result.fNewPrice_ = this.fNewPrice_;
                if ((from_bitField0_ & 0x4) == 4)
                {
                    to_bitField0_ |= 4;
                }
                result.nTimeSec_ = this.nTimeSec_;

                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Overwrites only fields present in other; field 1 is copied in whatever form other
             * holds it, without decoding, while fields 2 and 3 go through their setters, which set
             * the presence bits.
             */
            public Builder mergeFrom(ClientCmd.PROTO_CLT_QUOTA_NODE other)
            {
                if (other != ClientCmd.PROTO_CLT_QUOTA_NODE.getDefaultInstance())
                {
                    if (other.hasStrName())
                    {
                        this.bitField0_ |= 1;
                        this.strName_ = other.strName_;
                    }
                    if (other.hasFNewPrice())
                    {
                        setFNewPrice(other.getFNewPrice());
                    }
                    if (other.hasNTimeSec())
                    {
                        setNTimeSec(other.getNTimeSec());
                    }
                }
                return this;
            }

            /**
             * Not cached, since the presence bits can still change.
             */
            public final boolean isInitialized()
            {
                return (hasStrName()) && (hasFNewPrice()) && (hasNTimeSec());
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException
            {
                ClientCmd.PROTO_CLT_QUOTA_NODE parsedMessage = null;
                try
                {
                    parsedMessage = ClientCmd.PROTO_CLT_QUOTA_NODE.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e)
                {
                    parsedMessage = (ClientCmd.PROTO_CLT_QUOTA_NODE) e.getUnfinishedMessage();
                    throw e;
                }
                finally
                {
                    if (parsedMessage != null)
                    {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasStrName()
            {
                return (this.bitField0_ & 0x1) == 1;
            }

            /**
             * Unlike the message getter, this caches the decoded String even when the bytes are
             * not valid UTF-8, so a later getStrNameBytes re-encodes the decoded text.
             */
            public String getStrName()
            {
                Object ref = this.strName_;
                if (!(ref instanceof String))
                {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.strName_ = s;
                    return s;
                }
                return (String) ref;
            }

            public ByteString getStrNameBytes()
            {
                Object ref = this.strName_;
                if ((ref instanceof String))
                {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.strName_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setStrName(String value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.strName_ = value;
                return this;
            }

            /**
             * Resets to the default instance's value, which initFields set to an empty string.
             */
            public Builder clearStrName()
            {
                this.bitField0_ &= -2;
                this.strName_ = ClientCmd.PROTO_CLT_QUOTA_NODE.getDefaultInstance().getStrName();
                return this;
            }

            /**
             * Takes the bytes as given without a UTF-8 check; getStrName decodes them later.
             */
            public Builder setStrNameBytes(ByteString value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.strName_ = value;
                return this;
            }

            public boolean hasFNewPrice()
            {
                return (this.bitField0_ & 0x2) == 2;
            }

            public float getFNewPrice()
            {
                return this.fNewPrice_;
            }

            /**
             * Any float, including NaN, is accepted and marks field 2 as present.
             */
            public Builder setFNewPrice(float value)
            {
                this.bitField0_ |= 2;
                this.fNewPrice_ = value;
                return this;
            }

            public Builder clearFNewPrice()
            {
                this.bitField0_ &= -3;
                this.fNewPrice_ = 0.0F;
                return this;
            }

            public boolean hasNTimeSec()
            {
                return (this.bitField0_ & 0x4) == 4;
            }

            public int getNTimeSec()
            {
                return this.nTimeSec_;
            }

            /**
             * The int is written as an unsigned 32-bit varint, so negative values stand for values
             * above 2147483647.
             */
            public Builder setNTimeSec(int value)
            {
                this.bitField0_ |= 4;
                this.nTimeSec_ = value;
                return this;
            }

            public Builder clearNTimeSec()
            {
                this.bitField0_ &= -5;
                this.nTimeSec_ = 0;
                return this;
            }
        }
    }

    /**
     * Read-only view implemented by both the inner message and its builder, so code can inspect
     * either without knowing which it has.
     */
    public static abstract interface PROTO_CLT_QUOTA_NODEOrBuilder extends MessageLiteOrBuilder
    {
        public abstract boolean hasStrName();

        public abstract String getStrName();

        public abstract ByteString getStrNameBytes();

        public abstract boolean hasFNewPrice();

        public abstract float getFNewPrice();

        public abstract boolean hasNTimeSec();

        public abstract int getNTimeSec();
    }

    /**
     * Read-only view shared by the outer message and its builder; the builder returns an
     * unmodifiable view from getNodeListList.
     */
    public static abstract interface PROTO_CLT_QUOTA_DATAOrBuilder extends MessageLiteOrBuilder
    {
        public abstract List<ClientCmd.PROTO_CLT_QUOTA_NODE> getNodeListList();

        public abstract ClientCmd.PROTO_CLT_QUOTA_NODE getNodeList(int paramInt);

        public abstract int getNodeListCount();
    }
}
