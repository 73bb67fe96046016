package com.tencent.tinylogPb;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class PbTinylog {
    private static Descriptors.FileDescriptor fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\rtinylog.proto\"(\n\u0007LogPush\u0012\r\n\u0005tLeft\u0018\u0001 \u0001(\u0003\u0012\u000e\n\u0006tRight\u0018\u0002 \u0001(\u0003\"0\n\rPresignUrlReq\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\u0012\n\u0004tags\u0018\u0002 \u0003(\u000b2\u0004.Tag\"0\n\rPresignUrlRsp\u0012\u000b\n\u0003url\u0018\u0001 \u0001(\t\u0012\u0012\n\nhttpMethod\u0018\u0002 \u0001(\t\"\"\n\u0003Tag\u0012\f\n\u0004name\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\t\"(\n\u0011LogStateReportReq\u0012\u0013\n\u000blogFileName\u0018\u0001 \u0001(\t\"\u0014\n\u0012LogStateReportRespB\"\n\u0015com.tencent.tinylogPbB\tPbTinylogb\u0006proto3"},
            new Descriptors.FileDescriptor[0]);
    private static final Descriptors.Descriptor logPushDescriptor = getDescriptor().getMessageTypes().get(0);
    private static final GeneratedMessageV3.FieldAccessorTable logPushFieldAccessorTable;
    private static final Descriptors.Descriptor presignUrlReqDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable presignUrlReqFieldAccessorTable;
    private static final Descriptors.Descriptor presignUrlRspDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable presignUrlRspFieldAccessorTable;
    private static final Descriptors.Descriptor tagDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable tagFieldAccessorTable;
    private static final Descriptors.Descriptor logStateReportReqDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable logStateReportReqFieldAccessorTable;
    private static final Descriptors.Descriptor logStateReportRespDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable logStateReportRespFieldAccessorTable;

    static {
        logPushFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(logPushDescriptor, new String[]{"TLeft", "TRight"});
        presignUrlReqDescriptor = getDescriptor().getMessageTypes().get(1);
        presignUrlReqFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(presignUrlReqDescriptor, new String[]{"Key", "Tags"});
        presignUrlRspDescriptor = getDescriptor().getMessageTypes().get(2);
        presignUrlRspFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(presignUrlRspDescriptor, new String[]{"Url", "HttpMethod"});
        tagDescriptor = getDescriptor().getMessageTypes().get(3);
        tagFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(tagDescriptor, new String[]{"Name", "Value"});
        logStateReportReqDescriptor = getDescriptor().getMessageTypes().get(4);
        logStateReportReqFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(logStateReportReqDescriptor, new String[]{"LogFileName"});
        logStateReportRespDescriptor = getDescriptor().getMessageTypes().get(5);
        logStateReportRespFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(logStateReportRespDescriptor, new String[0]);
    }

    private PbTinylog() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface LogPushOrBuilder extends MessageOrBuilder {
        long getTLeft();

        long getTRight();
    }

    public static final class LogPush extends GeneratedMessageV3 implements LogPushOrBuilder {
        private static final LogPush DEFAULT_INSTANCE = new LogPush();
        private static final Parser<LogPush> PARSER = new AbstractParser<LogPush>() {
            public LogPush parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new LogPush(input, extensionRegistry);
            }
        };
        public static final int TLEFT_FIELD_NUMBER = 1;
        public static final int TRIGHT_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0;
        private byte memoizedIsInitialized;
        private long tLeft_;
        private long tRight_;

        private LogPush(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private LogPush() {
            this.memoizedIsInitialized = -1;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PbTinylog.logPushDescriptor;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return PbTinylog.logPushFieldAccessorTable.ensureFieldAccessorsInitialized(LogPush.class, Builder.class);
        }

        public long getTLeft() {
            return this.tLeft_;
        }

        public long getTRight() {
            return this.tRight_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new LogPush();
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            long tLeft = this.tLeft_;
            if (tLeft != 0) {
                output.writeInt64(1, tLeft);
            }
            long tRight = this.tRight_;
            if (tRight != 0) {
                output.writeInt64(2, tRight);
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int total = 0;
            long tLeft = this.tLeft_;
            if (tLeft != 0) {
                total = 0 + CodedOutputStream.computeInt64Size(1, tLeft);
            }
            long tRight = this.tRight_;
            if (tRight != 0) {
                total += CodedOutputStream.computeInt64Size(2, tRight);
            }
            int result = total + this.unknownFields.getSerializedSize();
            this.memoizedSize = result;
            return result;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LogPush)) {
                return super.equals(obj);
            }
            LogPush other = (LogPush) obj;
            if (getTLeft() == other.getTLeft() && getTRight() == other.getTRight() && this.unknownFields.equals(other.unknownFields)) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = 779 + getDescriptor().hashCode();
            hash = (((((((((hash * 37) + 1) * 53) + Internal.hashLong(getTLeft())) * 37) + 2) * 53) + Internal.hashLong(getTRight())) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static LogPush parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LogPush parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LogPush parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LogPush parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LogPush parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LogPush parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LogPush parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static LogPush parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static LogPush parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static LogPush parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static LogPush parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static LogPush parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(LogPush prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static LogPush getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<LogPush> parser() {
            return PARSER;
        }

        public Parser<LogPush> getParserForType() {
            return PARSER;
        }

        public LogPush getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private LogPush(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.tLeft_ = input.readInt64();
                        } else if (tag == 16) {
                            this.tRight_ = input.readInt64();
                        } else if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable e) {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw e;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements LogPushOrBuilder {
            private long tLeft_;
            private long tRight_;

            public static final Descriptors.Descriptor getDescriptor() {
                return PbTinylog.logPushDescriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return PbTinylog.logPushFieldAccessorTable.ensureFieldAccessorsInitialized(LogPush.class, Builder.class);
            }

            private Builder() {
                maybeForceFieldBuilders();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceFieldBuilders();
            }

            private void maybeForceFieldBuilders() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                super.clear();
                this.tLeft_ = 0;
                this.tRight_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return PbTinylog.logPushDescriptor;
            }

            public LogPush getDefaultInstanceForType() {
                return LogPush.getDefaultInstance();
            }

            public LogPush build() {
                LogPush result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            public LogPush buildPartial() {
                LogPush result = new LogPush(this);
                result.tLeft_ = this.tLeft_;
                result.tRight_ = this.tRight_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof LogPush) {
                    return mergeFrom((LogPush) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(LogPush other) {
                if (other == LogPush.getDefaultInstance()) {
                    return this;
                }
                if (other.getTLeft() != 0) {
                    setTLeft(other.getTLeft());
                }
                if (other.getTRight() != 0) {
                    setTRight(other.getTRight());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                LogPush parsedMessage = null;
                LogPush completeMessage;
                try {
                    try {
                        completeMessage = (LogPush) LogPush.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (LogPush) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw e;
                }
                if (completeMessage != null) {
                    mergeFrom(completeMessage);
                }
                return this;
            }

            public long getTLeft() {
                return this.tLeft_;
            }

            public Builder setTLeft(long value) {
                this.tLeft_ = value;
                onChanged();
                return this;
            }

            public Builder clearTLeft() {
                this.tLeft_ = 0;
                onChanged();
                return this;
            }

            public long getTRight() {
                return this.tRight_;
            }

            public Builder setTRight(long value) {
                this.tRight_ = value;
                onChanged();
                return this;
            }

            public Builder clearTRight() {
                this.tRight_ = 0;
                onChanged();
                return this;
            }
        }
    }

    public interface PresignUrlReqOrBuilder extends MessageOrBuilder {
        String getKey();

        ByteString getKeyBytes();

        Tag getTags(int i);

        int getTagsCount();

        List<Tag> getTagsList();

        TagOrBuilder getTagsOrBuilder(int i);

        List<? extends TagOrBuilder> getTagsOrBuilderList();
    }

    public static final class PresignUrlReq extends GeneratedMessageV3 implements PresignUrlReqOrBuilder {
        private static final PresignUrlReq DEFAULT_INSTANCE = new PresignUrlReq();
        private static final Parser<PresignUrlReq> PARSER = new AbstractParser<PresignUrlReq>() {
            public PresignUrlReq parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PresignUrlReq(input, extensionRegistry);
            }
        };
        public static final int KEY_FIELD_NUMBER = 1;
        public static final int TAGS_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0;
        private volatile Object key_;
        private byte memoizedIsInitialized;
        private List<Tag> tags_;

        private PresignUrlReq(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private PresignUrlReq() {
            this.memoizedIsInitialized = -1;
            this.key_ = "";
            this.tags_ = Collections.emptyList();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PbTinylog.presignUrlReqDescriptor;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return PbTinylog.presignUrlReqFieldAccessorTable.ensureFieldAccessorsInitialized(PresignUrlReq.class, Builder.class);
        }

        public String getKey() {
            Object obj = this.key_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String s = ((ByteString) obj).toStringUtf8();
            this.key_ = s;
            return s;
        }

        public ByteString getKeyBytes() {
            Object obj = this.key_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.key_ = bytes;
            return bytes;
        }

        public List<Tag> getTagsList() {
            return this.tags_;
        }

        public List<? extends TagOrBuilder> getTagsOrBuilderList() {
            return this.tags_;
        }

        public int getTagsCount() {
            return this.tags_.size();
        }

        public Tag getTags(int index) {
            return this.tags_.get(index);
        }

        public TagOrBuilder getTagsOrBuilder(int index) {
            return this.tags_.get(index);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new PresignUrlReq();
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!getKeyBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.key_);
            }
            for (int i = 0; i < this.tags_.size(); i++) {
                output.writeMessage(2, this.tags_.get(i));
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int total = 0;
            if (!getKeyBytes().isEmpty()) {
                total = 0 + GeneratedMessageV3.computeStringSize(1, this.key_);
            }
            for (int i = 0; i < this.tags_.size(); i++) {
                total += CodedOutputStream.computeMessageSize(2, this.tags_.get(i));
            }
            int result = total + this.unknownFields.getSerializedSize();
            this.memoizedSize = result;
            return result;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PresignUrlReq)) {
                return super.equals(obj);
            }
            PresignUrlReq other = (PresignUrlReq) obj;
            if (getKey().equals(other.getKey()) && getTagsList().equals(other.getTagsList()) && this.unknownFields.equals(other.unknownFields)) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = 779 + getDescriptor().hashCode();
            hash = (((hash * 37) + 1) * 53) + getKey().hashCode();
            if (getTagsCount() > 0) {
                hash = (((hash * 37) + 2) * 53) + getTagsList().hashCode();
            }
            hash = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static PresignUrlReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PresignUrlReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PresignUrlReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PresignUrlReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PresignUrlReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PresignUrlReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PresignUrlReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static PresignUrlReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static PresignUrlReq parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static PresignUrlReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static PresignUrlReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static PresignUrlReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(PresignUrlReq prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static PresignUrlReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PresignUrlReq> parser() {
            return PARSER;
        }

        public Parser<PresignUrlReq> getParserForType() {
            return PARSER;
        }

        public PresignUrlReq getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private PresignUrlReq(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.key_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            if ((mutable_bitField0_ & 1) == 0) {
                                this.tags_ = new ArrayList();
                                mutable_bitField0_ |= 1;
                            }
                            this.tags_.add(input.readMessage(Tag.parser(), extensionRegistry));
                        } else if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable e) {
                    if ((mutable_bitField0_ & 1) != 0) {
                        this.tags_ = Collections.unmodifiableList(this.tags_);
                    }
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw e;
                }
            }
            if ((mutable_bitField0_ & 1) != 0) {
                this.tags_ = Collections.unmodifiableList(this.tags_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PresignUrlReqOrBuilder {
            private int bitField0_;
            private Object key_;
            private RepeatedFieldBuilderV3<Tag, Tag.Builder, TagOrBuilder> tagsBuilder_;
            private List<Tag> tags_;

            public static final Descriptors.Descriptor getDescriptor() {
                return PbTinylog.presignUrlReqDescriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return PbTinylog.presignUrlReqFieldAccessorTable.ensureFieldAccessorsInitialized(PresignUrlReq.class, Builder.class);
            }

            private Builder() {
                this.key_ = "";
                this.tags_ = Collections.emptyList();
                maybeForceFieldBuilders();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.key_ = "";
                this.tags_ = Collections.emptyList();
                maybeForceFieldBuilders();
            }

            private void maybeForceFieldBuilders() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    getTagsFieldBuilder();
                }
            }

            public Builder clear() {
                super.clear();
                this.key_ = "";
                if (this.tagsBuilder_ == null) {
                    this.tags_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                } else {
                    this.tagsBuilder_.clear();
                }
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return PbTinylog.presignUrlReqDescriptor;
            }

            public PresignUrlReq getDefaultInstanceForType() {
                return PresignUrlReq.getDefaultInstance();
            }

            public PresignUrlReq build() {
                PresignUrlReq result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            public PresignUrlReq buildPartial() {
                PresignUrlReq result = new PresignUrlReq(this);
                result.key_ = this.key_;
                if (this.tagsBuilder_ == null) {
                    if ((this.bitField0_ & 1) != 0) {
                        this.tags_ = Collections.unmodifiableList(this.tags_);
                        this.bitField0_ &= -2;
                    }
                    result.tags_ = this.tags_;
                } else {
                    result.tags_ = this.tagsBuilder_.build();
                }
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof PresignUrlReq) {
                    return mergeFrom((PresignUrlReq) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(PresignUrlReq other) {
                if (other == PresignUrlReq.getDefaultInstance()) {
                    return this;
                }
                if (!other.getKey().isEmpty()) {
                    this.key_ = other.key_;
                    onChanged();
                }
                if (this.tagsBuilder_ == null) {
                    if (!other.tags_.isEmpty()) {
                        if (this.tags_.isEmpty()) {
                            this.tags_ = other.tags_;
                            this.bitField0_ &= -2;
                        } else {
                            ensureTagsIsMutable();
                            this.tags_.addAll(other.tags_);
                        }
                        onChanged();
                    }
                } else if (!other.tags_.isEmpty()) {
                    if (!this.tagsBuilder_.isEmpty()) {
                        this.tagsBuilder_.addAllMessages(other.tags_);
                    } else {
                        this.tagsBuilder_.dispose();
                        this.tagsBuilder_ = null;
                        this.tags_ = other.tags_;
                        this.bitField0_ &= -2;
                        this.tagsBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getTagsFieldBuilder() : null;
                    }
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PresignUrlReq parsedMessage = null;
                PresignUrlReq completeMessage;
                try {
                    try {
                        completeMessage = (PresignUrlReq) PresignUrlReq.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (PresignUrlReq) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw e;
                }
                if (completeMessage != null) {
                    mergeFrom(completeMessage);
                }
                return this;
            }

            public String getKey() {
                Object obj = this.key_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String s = ((ByteString) obj).toStringUtf8();
                this.key_ = s;
                return s;
            }

            public ByteString getKeyBytes() {
                Object obj = this.key_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString bytes = ByteString.copyFromUtf8((String) obj);
                this.key_ = bytes;
                return bytes;
            }

            public Builder setKey(String value) {
                Objects.requireNonNull(value);
                this.key_ = value;
                onChanged();
                return this;
            }

            public Builder clearKey() {
                this.key_ = PresignUrlReq.getDefaultInstance().getKey();
                onChanged();
                return this;
            }

            public Builder setKeyBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.key_ = value;
                onChanged();
                return this;
            }

            private void ensureTagsIsMutable() {
                if ((this.bitField0_ & 1) == 0) {
                    this.tags_ = new ArrayList(this.tags_);
                    this.bitField0_ |= 1;
                }
            }

            public List<Tag> getTagsList() {
                RepeatedFieldBuilderV3<Tag, Tag.Builder, TagOrBuilder> tagsBuilder = this.tagsBuilder_;
                if (tagsBuilder == null) {
                    return Collections.unmodifiableList(this.tags_);
                }
                return tagsBuilder.getMessageList();
            }

            public int getTagsCount() {
                RepeatedFieldBuilderV3<Tag, Tag.Builder, TagOrBuilder> tagsBuilder = this.tagsBuilder_;
                if (tagsBuilder == null) {
                    return this.tags_.size();
                }
                return tagsBuilder.getCount();
            }

            public Tag getTags(int index) {
                RepeatedFieldBuilderV3<Tag, Tag.Builder, TagOrBuilder> tagsBuilder = this.tagsBuilder_;
                if (tagsBuilder == null) {
                    return this.tags_.get(index);
                }
                return tagsBuilder.getMessage(index);
            }

            public Builder setTags(int index, Tag value) {
                RepeatedFieldBuilderV3<Tag, Tag.Builder, TagOrBuilder> tagsBuilder = this.tagsBuilder_;
                if (tagsBuilder == null) {
                    Objects.requireNonNull(value);
                    ensureTagsIsMutable();
                    this.tags_.set(index, value);
                    onChanged();
                } else {
                    tagsBuilder.setMessage(index, value);
                }
                return this;
            }

            public Builder setTags(int index, Tag.Builder builderForValue) {
                RepeatedFieldBuilderV3<Tag, Tag.Builder, TagOrBuilder> tagsBuilder = this.tagsBuilder_;
                if (tagsBuilder == null) {
                    ensureTagsIsMutable();
                    this.tags_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    tagsBuilder.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addTags(Tag value) {
                RepeatedFieldBuilderV3<Tag, Tag.Builder, TagOrBuilder> tagsBuilder = this.tagsBuilder_;
                if (tagsBuilder == null) {
                    Objects.requireNonNull(value);
                    ensureTagsIsMutable();
                    this.tags_.add(value);
                    onChanged();
                } else {
                    tagsBuilder.addMessage(value);
                }
                return this;
            }

            public Builder addTags(int index, Tag value) {
                RepeatedFieldBuilderV3<Tag, Tag.Builder, TagOrBuilder> tagsBuilder = this.tagsBuilder_;
                if (tagsBuilder == null) {
                    Objects.requireNonNull(value);
                    ensureTagsIsMutable();
                    this.tags_.add(index, value);
                    onChanged();
                } else {
                    tagsBuilder.addMessage(index, value);
                }
                return this;
            }

            public Builder addTags(Tag.Builder builderForValue) {
                RepeatedFieldBuilderV3<Tag, Tag.Builder, TagOrBuilder> tagsBuilder = this.tagsBuilder_;
                if (tagsBuilder == null) {
                    ensureTagsIsMutable();
                    this.tags_.add(builderForValue.build());
                    onChanged();
                } else {
                    tagsBuilder.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addTags(int index, Tag.Builder builderForValue) {
                RepeatedFieldBuilderV3<Tag, Tag.Builder, TagOrBuilder> tagsBuilder = this.tagsBuilder_;
                if (tagsBuilder == null) {
                    ensureTagsIsMutable();
                    this.tags_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    tagsBuilder.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllTags(Iterable<? extends Tag> values) {
                RepeatedFieldBuilderV3<Tag, Tag.Builder, TagOrBuilder> tagsBuilder = this.tagsBuilder_;
                if (tagsBuilder == null) {
                    ensureTagsIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.tags_);
                    onChanged();
                } else {
                    tagsBuilder.addAllMessages(values);
                }
                return this;
            }

            public Builder clearTags() {
                RepeatedFieldBuilderV3<Tag, Tag.Builder, TagOrBuilder> tagsBuilder = this.tagsBuilder_;
                if (tagsBuilder == null) {
                    this.tags_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    onChanged();
                } else {
                    tagsBuilder.clear();
                }
                return this;
            }

            public Builder removeTags(int index) {
                RepeatedFieldBuilderV3<Tag, Tag.Builder, TagOrBuilder> tagsBuilder = this.tagsBuilder_;
                if (tagsBuilder == null) {
                    ensureTagsIsMutable();
                    this.tags_.remove(index);
                    onChanged();
                } else {
                    tagsBuilder.remove(index);
                }
                return this;
            }

            public Tag.Builder getTagsBuilder(int index) {
                return (Tag.Builder) getTagsFieldBuilder().getBuilder(index);
            }

            public TagOrBuilder getTagsOrBuilder(int index) {
                RepeatedFieldBuilderV3<Tag, Tag.Builder, TagOrBuilder> tagsBuilder = this.tagsBuilder_;
                if (tagsBuilder == null) {
                    return this.tags_.get(index);
                }
                return tagsBuilder.getMessageOrBuilder(index);
            }

            public List<? extends TagOrBuilder> getTagsOrBuilderList() {
                RepeatedFieldBuilderV3<Tag, Tag.Builder, TagOrBuilder> tagsBuilder = this.tagsBuilder_;
                if (tagsBuilder != null) {
                    return tagsBuilder.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.tags_);
            }

            public Tag.Builder addTagsBuilder() {
                return (Tag.Builder) getTagsFieldBuilder().addBuilder(Tag.getDefaultInstance());
            }

            public Tag.Builder addTagsBuilder(int index) {
                return (Tag.Builder) getTagsFieldBuilder().addBuilder(index, Tag.getDefaultInstance());
            }

            public List<Tag.Builder> getTagsBuilderList() {
                return getTagsFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<Tag, Tag.Builder, TagOrBuilder> getTagsFieldBuilder() {
                if (this.tagsBuilder_ == null) {
                    this.tagsBuilder_ = new RepeatedFieldBuilderV3<>(this.tags_, (this.bitField0_ & 1) != 0, getParentForChildren(), isClean());
                    this.tags_ = null;
                }
                return this.tagsBuilder_;
            }
        }
    }

    public interface TagOrBuilder extends MessageOrBuilder {
        String getName();

        ByteString getNameBytes();

        String getValue();

        ByteString getValueBytes();
    }

    public static final class Tag extends GeneratedMessageV3 implements TagOrBuilder {
        private static final Tag DEFAULT_INSTANCE = new Tag();
        private static final Parser<Tag> PARSER = new AbstractParser<Tag>() {
            public Tag parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Tag(input, extensionRegistry);
            }
        };
        public static final int NAME_FIELD_NUMBER = 1;
        public static final int VALUE_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0;
        private byte memoizedIsInitialized;
        private volatile Object name_;
        private volatile Object value_;

        private Tag(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private Tag() {
            this.memoizedIsInitialized = -1;
            this.name_ = "";
            this.value_ = "";
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PbTinylog.tagDescriptor;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return PbTinylog.tagFieldAccessorTable.ensureFieldAccessorsInitialized(Tag.class, Builder.class);
        }

        public String getName() {
            Object obj = this.name_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String s = ((ByteString) obj).toStringUtf8();
            this.name_ = s;
            return s;
        }

        public ByteString getNameBytes() {
            Object obj = this.name_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.name_ = bytes;
            return bytes;
        }

        public String getValue() {
            Object obj = this.value_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String s = ((ByteString) obj).toStringUtf8();
            this.value_ = s;
            return s;
        }

        public ByteString getValueBytes() {
            Object obj = this.value_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.value_ = bytes;
            return bytes;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Tag();
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!getNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.name_);
            }
            if (!getValueBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.value_);
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int total = 0;
            if (!getNameBytes().isEmpty()) {
                total = 0 + GeneratedMessageV3.computeStringSize(1, this.name_);
            }
            if (!getValueBytes().isEmpty()) {
                total += GeneratedMessageV3.computeStringSize(2, this.value_);
            }
            int result = total + this.unknownFields.getSerializedSize();
            this.memoizedSize = result;
            return result;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Tag)) {
                return super.equals(obj);
            }
            Tag other = (Tag) obj;
            if (getName().equals(other.getName()) && getValue().equals(other.getValue()) && this.unknownFields.equals(other.unknownFields)) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = 779 + getDescriptor().hashCode();
            hash = (((((((((hash * 37) + 1) * 53) + getName().hashCode()) * 37) + 2) * 53) + getValue().hashCode()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static Tag parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Tag parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Tag parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Tag parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Tag parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Tag parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Tag parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Tag parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Tag parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Tag parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Tag parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Tag parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Tag prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static Tag getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Tag> parser() {
            return PARSER;
        }

        public Parser<Tag> getParserForType() {
            return PARSER;
        }

        public Tag getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private Tag(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.name_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.value_ = input.readStringRequireUtf8();
                        } else if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable e) {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw e;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements TagOrBuilder {
            private Object name_;
            private Object value_;

            public static final Descriptors.Descriptor getDescriptor() {
                return PbTinylog.tagDescriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return PbTinylog.tagFieldAccessorTable.ensureFieldAccessorsInitialized(Tag.class, Builder.class);
            }

            private Builder() {
                this.name_ = "";
                this.value_ = "";
                maybeForceFieldBuilders();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.name_ = "";
                this.value_ = "";
                maybeForceFieldBuilders();
            }

            private void maybeForceFieldBuilders() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                super.clear();
                this.name_ = "";
                this.value_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return PbTinylog.tagDescriptor;
            }

            public Tag getDefaultInstanceForType() {
                return Tag.getDefaultInstance();
            }

            public Tag build() {
                Tag result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            public Tag buildPartial() {
                Tag result = new Tag(this);
                result.name_ = this.name_;
                result.value_ = this.value_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof Tag) {
                    return mergeFrom((Tag) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(Tag other) {
                if (other == Tag.getDefaultInstance()) {
                    return this;
                }
                if (!other.getName().isEmpty()) {
                    this.name_ = other.name_;
                    onChanged();
                }
                if (!other.getValue().isEmpty()) {
                    this.value_ = other.value_;
                    onChanged();
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Tag parsedMessage = null;
                Tag completeMessage;
                try {
                    try {
                        completeMessage = (Tag) Tag.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (Tag) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw e;
                }
                if (completeMessage != null) {
                    mergeFrom(completeMessage);
                }
                return this;
            }

            public String getName() {
                Object obj = this.name_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String s = ((ByteString) obj).toStringUtf8();
                this.name_ = s;
                return s;
            }

            public ByteString getNameBytes() {
                Object obj = this.name_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString bytes = ByteString.copyFromUtf8((String) obj);
                this.name_ = bytes;
                return bytes;
            }

            public Builder setName(String value) {
                Objects.requireNonNull(value);
                this.name_ = value;
                onChanged();
                return this;
            }

            public Builder clearName() {
                this.name_ = Tag.getDefaultInstance().getName();
                onChanged();
                return this;
            }

            public Builder setNameBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.name_ = value;
                onChanged();
                return this;
            }

            public String getValue() {
                Object obj = this.value_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String s = ((ByteString) obj).toStringUtf8();
                this.value_ = s;
                return s;
            }

            public ByteString getValueBytes() {
                Object obj = this.value_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString bytes = ByteString.copyFromUtf8((String) obj);
                this.value_ = bytes;
                return bytes;
            }

            public Builder setValue(String value) {
                Objects.requireNonNull(value);
                this.value_ = value;
                onChanged();
                return this;
            }

            public Builder clearValue() {
                this.value_ = Tag.getDefaultInstance().getValue();
                onChanged();
                return this;
            }

            public Builder setValueBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.value_ = value;
                onChanged();
                return this;
            }
        }
    }

    public interface PresignUrlRspOrBuilder extends MessageOrBuilder {
        String getHttpMethod();

        ByteString getHttpMethodBytes();

        String getUrl();

        ByteString getUrlBytes();
    }

    public static final class PresignUrlRsp extends GeneratedMessageV3 implements PresignUrlRspOrBuilder {
        private static final PresignUrlRsp DEFAULT_INSTANCE = new PresignUrlRsp();
        private static final Parser<PresignUrlRsp> PARSER = new AbstractParser<PresignUrlRsp>() {
            public PresignUrlRsp parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PresignUrlRsp(input, extensionRegistry);
            }
        };
        public static final int HTTPMETHOD_FIELD_NUMBER = 2;
        public static final int URL_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private volatile Object httpMethod_;
        private byte memoizedIsInitialized;
        private volatile Object url_;

        private PresignUrlRsp(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private PresignUrlRsp() {
            this.memoizedIsInitialized = -1;
            this.url_ = "";
            this.httpMethod_ = "";
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PbTinylog.presignUrlRspDescriptor;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return PbTinylog.presignUrlRspFieldAccessorTable.ensureFieldAccessorsInitialized(PresignUrlRsp.class, Builder.class);
        }

        public String getUrl() {
            Object obj = this.url_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String s = ((ByteString) obj).toStringUtf8();
            this.url_ = s;
            return s;
        }

        public ByteString getUrlBytes() {
            Object obj = this.url_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.url_ = bytes;
            return bytes;
        }

        public String getHttpMethod() {
            Object obj = this.httpMethod_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String s = ((ByteString) obj).toStringUtf8();
            this.httpMethod_ = s;
            return s;
        }

        public ByteString getHttpMethodBytes() {
            Object obj = this.httpMethod_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.httpMethod_ = bytes;
            return bytes;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new PresignUrlRsp();
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!getUrlBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.url_);
            }
            if (!getHttpMethodBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.httpMethod_);
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int total = 0;
            if (!getUrlBytes().isEmpty()) {
                total = 0 + GeneratedMessageV3.computeStringSize(1, this.url_);
            }
            if (!getHttpMethodBytes().isEmpty()) {
                total += GeneratedMessageV3.computeStringSize(2, this.httpMethod_);
            }
            int result = total + this.unknownFields.getSerializedSize();
            this.memoizedSize = result;
            return result;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PresignUrlRsp)) {
                return super.equals(obj);
            }
            PresignUrlRsp other = (PresignUrlRsp) obj;
            if (getUrl().equals(other.getUrl()) && getHttpMethod().equals(other.getHttpMethod()) && this.unknownFields.equals(other.unknownFields)) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = 779 + getDescriptor().hashCode();
            hash = (((((((((hash * 37) + 1) * 53) + getUrl().hashCode()) * 37) + 2) * 53) + getHttpMethod().hashCode()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static PresignUrlRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PresignUrlRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PresignUrlRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PresignUrlRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PresignUrlRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PresignUrlRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PresignUrlRsp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static PresignUrlRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static PresignUrlRsp parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static PresignUrlRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static PresignUrlRsp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static PresignUrlRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(PresignUrlRsp prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static PresignUrlRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PresignUrlRsp> parser() {
            return PARSER;
        }

        public Parser<PresignUrlRsp> getParserForType() {
            return PARSER;
        }

        public PresignUrlRsp getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private PresignUrlRsp(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.url_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.httpMethod_ = input.readStringRequireUtf8();
                        } else if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable e) {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw e;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PresignUrlRspOrBuilder {
            private Object httpMethod_;
            private Object url_;

            public static final Descriptors.Descriptor getDescriptor() {
                return PbTinylog.presignUrlRspDescriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return PbTinylog.presignUrlRspFieldAccessorTable.ensureFieldAccessorsInitialized(PresignUrlRsp.class, Builder.class);
            }

            private Builder() {
                this.url_ = "";
                this.httpMethod_ = "";
                maybeForceFieldBuilders();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.url_ = "";
                this.httpMethod_ = "";
                maybeForceFieldBuilders();
            }

            private void maybeForceFieldBuilders() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                super.clear();
                this.url_ = "";
                this.httpMethod_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return PbTinylog.presignUrlRspDescriptor;
            }

            public PresignUrlRsp getDefaultInstanceForType() {
                return PresignUrlRsp.getDefaultInstance();
            }

            public PresignUrlRsp build() {
                PresignUrlRsp result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            public PresignUrlRsp buildPartial() {
                PresignUrlRsp result = new PresignUrlRsp(this);
                result.url_ = this.url_;
                result.httpMethod_ = this.httpMethod_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof PresignUrlRsp) {
                    return mergeFrom((PresignUrlRsp) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(PresignUrlRsp other) {
                if (other == PresignUrlRsp.getDefaultInstance()) {
                    return this;
                }
                if (!other.getUrl().isEmpty()) {
                    this.url_ = other.url_;
                    onChanged();
                }
                if (!other.getHttpMethod().isEmpty()) {
                    this.httpMethod_ = other.httpMethod_;
                    onChanged();
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PresignUrlRsp parsedMessage = null;
                PresignUrlRsp completeMessage;
                try {
                    try {
                        completeMessage = (PresignUrlRsp) PresignUrlRsp.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (PresignUrlRsp) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw e;
                }
                if (completeMessage != null) {
                    mergeFrom(completeMessage);
                }
                return this;
            }

            public String getUrl() {
                Object obj = this.url_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String s = ((ByteString) obj).toStringUtf8();
                this.url_ = s;
                return s;
            }

            public ByteString getUrlBytes() {
                Object obj = this.url_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString bytes = ByteString.copyFromUtf8((String) obj);
                this.url_ = bytes;
                return bytes;
            }

            public Builder setUrl(String value) {
                Objects.requireNonNull(value);
                this.url_ = value;
                onChanged();
                return this;
            }

            public Builder clearUrl() {
                this.url_ = PresignUrlRsp.getDefaultInstance().getUrl();
                onChanged();
                return this;
            }

            public Builder setUrlBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.url_ = value;
                onChanged();
                return this;
            }

            public String getHttpMethod() {
                Object obj = this.httpMethod_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String s = ((ByteString) obj).toStringUtf8();
                this.httpMethod_ = s;
                return s;
            }

            public ByteString getHttpMethodBytes() {
                Object obj = this.httpMethod_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString bytes = ByteString.copyFromUtf8((String) obj);
                this.httpMethod_ = bytes;
                return bytes;
            }

            public Builder setHttpMethod(String value) {
                Objects.requireNonNull(value);
                this.httpMethod_ = value;
                onChanged();
                return this;
            }

            public Builder clearHttpMethod() {
                this.httpMethod_ = PresignUrlRsp.getDefaultInstance().getHttpMethod();
                onChanged();
                return this;
            }

            public Builder setHttpMethodBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.httpMethod_ = value;
                onChanged();
                return this;
            }
        }
    }

    public interface LogStateReportReqOrBuilder extends MessageOrBuilder {
        String getLogFileName();

        ByteString getLogFileNameBytes();
    }

    public static final class LogStateReportReq extends GeneratedMessageV3 implements LogStateReportReqOrBuilder {
        private static final LogStateReportReq DEFAULT_INSTANCE = new LogStateReportReq();
        private static final Parser<LogStateReportReq> PARSER = new AbstractParser<LogStateReportReq>() {
            public LogStateReportReq parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new LogStateReportReq(input, extensionRegistry);
            }
        };
        public static final int LOGFILENAME_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private byte memoizedIsInitialized;
        private volatile Object logFileName_;

        private LogStateReportReq(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private LogStateReportReq() {
            this.memoizedIsInitialized = -1;
            this.logFileName_ = "";
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PbTinylog.logStateReportReqDescriptor;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return PbTinylog.logStateReportReqFieldAccessorTable.ensureFieldAccessorsInitialized(LogStateReportReq.class, Builder.class);
        }

        public String getLogFileName() {
            Object obj = this.logFileName_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String s = ((ByteString) obj).toStringUtf8();
            this.logFileName_ = s;
            return s;
        }

        public ByteString getLogFileNameBytes() {
            Object obj = this.logFileName_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.logFileName_ = bytes;
            return bytes;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new LogStateReportReq();
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!getLogFileNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.logFileName_);
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int total = 0;
            if (!getLogFileNameBytes().isEmpty()) {
                total = 0 + GeneratedMessageV3.computeStringSize(1, this.logFileName_);
            }
            int result = total + this.unknownFields.getSerializedSize();
            this.memoizedSize = result;
            return result;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LogStateReportReq)) {
                return super.equals(obj);
            }
            LogStateReportReq other = (LogStateReportReq) obj;
            if (getLogFileName().equals(other.getLogFileName()) && this.unknownFields.equals(other.unknownFields)) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = 779 + getDescriptor().hashCode();
            int result = (((((hash * 37) + 1) * 53) + getLogFileName().hashCode()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = result;
            return result;
        }

        public static LogStateReportReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LogStateReportReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LogStateReportReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LogStateReportReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LogStateReportReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LogStateReportReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LogStateReportReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static LogStateReportReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static LogStateReportReq parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static LogStateReportReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static LogStateReportReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static LogStateReportReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(LogStateReportReq prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static LogStateReportReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<LogStateReportReq> parser() {
            return PARSER;
        }

        public Parser<LogStateReportReq> getParserForType() {
            return PARSER;
        }

        public LogStateReportReq getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private LogStateReportReq(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.logFileName_ = input.readStringRequireUtf8();
                        } else if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable e) {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw e;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements LogStateReportReqOrBuilder {
            private Object logFileName_;

            public static final Descriptors.Descriptor getDescriptor() {
                return PbTinylog.logStateReportReqDescriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return PbTinylog.logStateReportReqFieldAccessorTable.ensureFieldAccessorsInitialized(LogStateReportReq.class, Builder.class);
            }

            private Builder() {
                this.logFileName_ = "";
                maybeForceFieldBuilders();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.logFileName_ = "";
                maybeForceFieldBuilders();
            }

            private void maybeForceFieldBuilders() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                super.clear();
                this.logFileName_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return PbTinylog.logStateReportReqDescriptor;
            }

            public LogStateReportReq getDefaultInstanceForType() {
                return LogStateReportReq.getDefaultInstance();
            }

            public LogStateReportReq build() {
                LogStateReportReq result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            public LogStateReportReq buildPartial() {
                LogStateReportReq result = new LogStateReportReq(this);
                result.logFileName_ = this.logFileName_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof LogStateReportReq) {
                    return mergeFrom((LogStateReportReq) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(LogStateReportReq other) {
                if (other == LogStateReportReq.getDefaultInstance()) {
                    return this;
                }
                if (!other.getLogFileName().isEmpty()) {
                    this.logFileName_ = other.logFileName_;
                    onChanged();
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                LogStateReportReq parsedMessage = null;
                LogStateReportReq completeMessage;
                try {
                    try {
                        completeMessage = (LogStateReportReq) LogStateReportReq.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (LogStateReportReq) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw e;
                }
                if (completeMessage != null) {
                    mergeFrom(completeMessage);
                }
                return this;
            }

            public String getLogFileName() {
                Object obj = this.logFileName_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String s = ((ByteString) obj).toStringUtf8();
                this.logFileName_ = s;
                return s;
            }

            public ByteString getLogFileNameBytes() {
                Object obj = this.logFileName_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString bytes = ByteString.copyFromUtf8((String) obj);
                this.logFileName_ = bytes;
                return bytes;
            }

            public Builder setLogFileName(String value) {
                Objects.requireNonNull(value);
                this.logFileName_ = value;
                onChanged();
                return this;
            }

            public Builder clearLogFileName() {
                this.logFileName_ = LogStateReportReq.getDefaultInstance().getLogFileName();
                onChanged();
                return this;
            }

            public Builder setLogFileNameBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.logFileName_ = value;
                onChanged();
                return this;
            }
        }
    }

    public interface LogStateReportRespOrBuilder extends MessageOrBuilder {
    }

    public static final class LogStateReportResp extends GeneratedMessageV3 implements LogStateReportRespOrBuilder {
        private static final LogStateReportResp DEFAULT_INSTANCE = new LogStateReportResp();
        private static final Parser<LogStateReportResp> PARSER = new AbstractParser<LogStateReportResp>() {
            public LogStateReportResp parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new LogStateReportResp(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        private byte memoizedIsInitialized;

        private LogStateReportResp(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private LogStateReportResp() {
            this.memoizedIsInitialized = -1;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PbTinylog.logStateReportRespDescriptor;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return PbTinylog.logStateReportRespFieldAccessorTable.ensureFieldAccessorsInitialized(LogStateReportResp.class, Builder.class);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new LogStateReportResp();
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int result = 0 + this.unknownFields.getSerializedSize();
            this.memoizedSize = result;
            return result;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LogStateReportResp)) {
                return super.equals(obj);
            }
            LogStateReportResp other = (LogStateReportResp) obj;
            if (this.unknownFields.equals(other.unknownFields)) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = 779 + getDescriptor().hashCode();
            int result = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = result;
            return result;
        }

        public static LogStateReportResp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LogStateReportResp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LogStateReportResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LogStateReportResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LogStateReportResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LogStateReportResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LogStateReportResp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static LogStateReportResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static LogStateReportResp parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static LogStateReportResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static LogStateReportResp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static LogStateReportResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(LogStateReportResp prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static LogStateReportResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<LogStateReportResp> parser() {
            return PARSER;
        }

        public Parser<LogStateReportResp> getParserForType() {
            return PARSER;
        }

        public LogStateReportResp getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private LogStateReportResp(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0 || !parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable e) {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw e;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements LogStateReportRespOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return PbTinylog.logStateReportRespDescriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return PbTinylog.logStateReportRespFieldAccessorTable.ensureFieldAccessorsInitialized(LogStateReportResp.class, Builder.class);
            }

            private Builder() {
                maybeForceFieldBuilders();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceFieldBuilders();
            }

            private void maybeForceFieldBuilders() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                super.clear();
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return PbTinylog.logStateReportRespDescriptor;
            }

            public LogStateReportResp getDefaultInstanceForType() {
                return LogStateReportResp.getDefaultInstance();
            }

            public LogStateReportResp build() {
                LogStateReportResp result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            public LogStateReportResp buildPartial() {
                LogStateReportResp result = new LogStateReportResp(this);
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof LogStateReportResp) {
                    return mergeFrom((LogStateReportResp) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(LogStateReportResp other) {
                if (other == LogStateReportResp.getDefaultInstance()) {
                    return this;
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                LogStateReportResp parsedMessage = null;
                LogStateReportResp completeMessage;
                try {
                    try {
                        completeMessage = (LogStateReportResp) LogStateReportResp.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (LogStateReportResp) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw e;
                }
                if (completeMessage != null) {
                    mergeFrom(completeMessage);
                }
                return this;
            }
        }
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }
}
