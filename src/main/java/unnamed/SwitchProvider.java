/*
 * Supplies one of 27 values chosen by the index fixed at construction, for use as a lazy
 * initializer. The values are message codecs, reflective SQLite methods, a descriptor for
 * kotlin.Unit, collection and enum serializers, Unit and TRUE. Most cases build a new object on
 * every invoke, so sharing depends on the caller caching the result. Cases 1 and 2 return null
 * rather than throw when reflection fails.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.Platform_commonKt;

import java.lang.reflect.Method;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.download.IntEnumSerializer;
import app.download.BaseDirectory;
import app.download.TaskStatus;
import app.download.Updates;
import app.work.WorkDatabaseTask;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.LinkedHashSetSerializer;

import kotlin.text.StringsKt;

import kotlin.Unit;

import kotlin.collections.ArraysKt;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

public final class SwitchProvider implements Function0 {
  public final int index;

  public SwitchProvider(int index) {
    this.index = index;
  }

  /**
   * The first argument is ignored; both constructors only store the index.
   */
  public SwitchProvider(Object ignored, int index) {
    this.index = index;
  }

  // Returns the value selected by index
  @Override
  public final Object invoke() {
    switch (this.index) {
      case 0:
        return new PigeonCodec(0);
      case 1: {
        // Looks up the hidden thread-session accessor reflectively
        Method method;
        try {
          method = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
          // setAccessible lets a non-public method be invoked; any lookup or access failure yields
          // null instead of an exception.
          method.setAccessible(true);
        } catch (Throwable ignored) {
          method = null;
        }
        return method;
      }
      case 2:
        try {
          // Relies on the Method held by FrameworkSQLiteDatabase.getThreadSessionMethod; if it is null
          // or beginTransaction is not found on its return type, null is returned.
          Method method = (Method) FrameworkSQLiteDatabase.getThreadSessionMethod.getValue();

          if (method != null) {
            // The session class is taken from the method's return type, and beginTransaction is
            // looked up with the signature (int, SQLiteTransactionListener, int,
            // CancellationSignal).
            Class<?> cls = method.getReturnType();

            if (cls != null) {
              return cls.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
            }
          }
          return null;
        } catch (Throwable ignored) {
          return null;
        }
      case 3:
        SerialDescriptorImpl derived = null;
        // OBJECT kind, so the CLASS branch below is skipped and the descriptor is built.
        SerialKind kind = StructureKind.OBJECT.INSTANCE;
        String serialName = "kotlin.Unit";
        SerialDescriptor[] typeParams = new SerialDescriptor[0];

        // The blank name check runs before the kind check; if throwIllegalArgument returns, derived stays null and
        // null is returned.
        if (StringsKt.isBlank(serialName)) {
          Intrinsics.throwIllegalArgument("Blank serial names are prohibited");
        } else {

          if (kind.equals(StructureKind.CLASS.INSTANCE)) {
            Intrinsics.throwIllegalArgument(
                "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
          } else {
            // A fresh builder with no elements added, so the element count passed below is
            // whatever the new builder holds.
            ClassSerialDescriptorBuilder builder = new ClassSerialDescriptorBuilder(serialName);
            derived = new SerialDescriptorImpl(
                serialName,
                kind,
                builder.getElementNames$kotlinx_serialization_core().size(),
                ArraysKt.toList(typeParams),
                builder);
          }
        }
        return derived;

      case 4:
        // Each call passes a fresh empty list to compactArray.
        return Platform_commonKt.compactArray(new ArrayList<>(0));
      case 5:
        // Indices 5–8, 12, 13 and 19 all return a list-of-strings serializer.
        return new ArrayListSerializer(StringSerializer.INSTANCE);
      case 6:
        return new ArrayListSerializer(StringSerializer.INSTANCE);
      case 7:
        return new ArrayListSerializer(StringSerializer.INSTANCE);
      case 8:
        return new ArrayListSerializer(StringSerializer.INSTANCE);
      case 9:
        // Indices 9, 17 and 20 build IntEnumSerializer instances named after an enum, each with
        // two WorkDatabaseTask providers whose indices are 10/11, 16/17 and 18/19.
        return new IntEnumSerializer("BaseDirectory", new WorkDatabaseTask(10), new WorkDatabaseTask(11));
      case 10:
        // Indices 10 and 18 return the same TaskStatus companion serializer.
        return TaskStatus.Companion.serializer();
      case 11:
        // Serializes string sets here and int sets at index 16.
        return new LinkedHashSetSerializer(StringSerializer.INSTANCE);
      case 12:
        return new ArrayListSerializer(StringSerializer.INSTANCE);
      case 13:
        return new ArrayListSerializer(StringSerializer.INSTANCE);
      case 14:
        return BaseDirectory.Companion.serializer();
      case 15:
        return Updates.Companion.serializer();
      case 16:
        return new LinkedHashSetSerializer(IntSerializer.INSTANCE);
      case 17:
        return new IntEnumSerializer("TaskStatus", new WorkDatabaseTask(16), new WorkDatabaseTask(17));
      case 18:
        return TaskStatus.Companion.serializer();
      case 19:
        return new ArrayListSerializer(StringSerializer.INSTANCE);
      case 20:
        return new IntEnumSerializer("Updates", new WorkDatabaseTask(18), new WorkDatabaseTask(19));
      case 21:
        // Indices 21–24 map to PigeonCodec arguments 1, 2, 2 and 3, so 22 and 23 build equal
        // codecs.
        return new PigeonCodec(1);
      case 22:
        return new PigeonCodec(2);
      case 23:
        return new PigeonCodec(2);
      case 24:
        return new PigeonCodec(3);
      case 25:
        // Indices 25 and 26 return shared constants, not new objects.
        return Unit.INSTANCE;
      case 26:
        return Boolean.TRUE;
      default:
        // Any index outside 0–26, including negatives, ends here with this fixed message.
        throw new IllegalStateException(
            "Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`");
    }

  }
}
