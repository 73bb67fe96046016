/*
 * Robolectric tests of two Dart channels of the main page: the cs sender channel, which passes a
 * command and its protobuf bytes to the TinyServer backend and posts the answer back, and the log
 * channel, which writes Dart's lines to the Android log by level. Before each test the user is
 * signed in, the main page is opened, and every message posted on the cs channel is recorded in
 * replies. A send's direct answer is a sequence number or NO_REPLY; replyTo then waits for the
 * posted message with the same seqNo, whose result, cmd and data are read.
 */
package com.tencent.k12gy.module.flutter;

import static com.tencent.k12gy.testing.Dart.NO_REPLY;
import static com.tencent.k12gy.testing.Dart.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.k12gy.testing.Dart;
import com.tencent.k12gy.testing.Looping;
import com.tencent.k12gy.testing.MainPage;
import com.tencent.pbNtpServer.PbNtpServer;
import com.tencent.tiny.server.TinyServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class K12FlutterCSSendListenerTest {
  private static final String CS = "/cs_sender_method_mjflutter";
  private static final String LOG = "/log_basic_mjlutter";
  /**
   * Every message posted on CS since the page opened, in arrival order; replyTo searches it by
   * seqNo.
   */
  private List<Object> replies;

  @Before
  public void openMainPage() throws Exception {
    MainPage.signIn();
    MainPage.open("", "");
    replies = Dart.hearMessages(CS);
  }

  /** The reply that the native side posts back for a request, once it has come back from the backend. */
  private Map<?, ?> replyTo(int seqNo) throws InterruptedException {
    // seqNo is boxed to an Integer, so a reply whose seqNo is a Long would not match; each
    // recorded reply must be a map with a seqNo, or get returns null and the lambda throws.
    Looping.idleUntil(() -> replies.stream().anyMatch(reply -> ((Map<?, ?>) reply).get("seqNo").equals(seqNo)), 5_000);
    // The wait above has already seen a match, so get() on the Optional finds one here.
    return (Map<?, ?>) replies.stream().filter(reply -> ((Map<?, ?>) reply).get("seqNo").equals(seqNo)).findFirst().get();
  }

  @Test
  public void requestGoesToTheBackendAndItsReplyComesBack() throws Exception {
    PbNtpServer.NtpReqData req = new PbNtpServer.NtpReqData();
    // The client time 1234 is the only field set; the answer must carry the same value back.
    req.uint64_client_time_1.set(1234L);
    // reqData holds the serialized request; the int that comes back at once is the request's
    // sequence number.
    int seqNo = (Integer) Dart.send(CS, map("cmd", "NtpReq", "reqData", req.toByteArray()));

    Map<?, ?> reply = replyTo(seqNo);
    // Result 0 marks a handled request; the cmd comes back with the answer bytes in data.
    assertEquals(0, reply.get("result"));
    assertEquals("NtpReq", reply.get("cmd"));
    PbNtpServer.NtpResData rsp = new PbNtpServer.NtpResData().mergeFrom((byte[]) reply.get("data"));
    assertEquals(1234L, rsp.uint64_client_time_1.get());
  }

  @Test
  public void requestRules() throws Exception {
    // An unknown command still gets a numbered reply, whose result is TinyServer's unknown-command
    // code.
    int seqNo = (Integer) Dart.send(CS, map("cmd", "DoSearch", "reqData", new byte[0]));
    assertEquals(TinyServer.ERROR_UNKNOWN_COMMAND, replyTo(seqNo).get("result"));
    // a request without a command and bytes is dropped, though it takes a number
    assertSame(NO_REPLY, Dart.send(CS, map("cmd", "NtpReq", "reqData", "text")));
    // A bare string instead of a map is dropped as well.
    assertSame(NO_REPLY, Dart.send(CS, "NtpReq"));
    // The first DoSearch took seqNo and the two dropped sends took seqNo + 1 and seqNo + 2, so
    // this send gets seqNo + 3.
    assertEquals(seqNo + 3, Dart.send(CS, map("cmd", "DoSearch", "reqData", new byte[0])));
  }

  @Test
  public void logsGoToTheAppLogByLevel() throws Exception {
    // Level 0 is written as info; level 3 and the text "1" are not written at all; level 1 is
    // written as an error.
    Dart.send(LOG, map("level", 0, "tag", "dart_info", "message", "shown"));
    Dart.send(LOG, map("level", 3, "tag", "dart_other", "message", "dropped"));
    Dart.send(LOG, map("level", "1", "tag", "dart_other", "message", "dropped"));
    Dart.send(LOG, map("level", 1, "tag", "dart_error", "message", "failed"));
    // the app's log writes on its own thread
    Looping.idleUntil(() -> !ShadowLog.getLogsForTag("dart_error").isEmpty(), 5_000);
    // The message only has to end with the text sent, so a prefix added by the app's log is
    // allowed.
    assertTrue(ShadowLog.getLogsForTag("dart_info").get(0).msg.endsWith("shown"));
    ShadowLog.LogItem error = ShadowLog.getLogsForTag("dart_error").get(0);
    assertTrue(error.msg.endsWith("failed"));
    assertEquals(android.util.Log.ERROR, error.type);
    // One empty check covers both dropped lines, since they share the dart_other tag.
    assertTrue(ShadowLog.getLogsForTag("dart_other").isEmpty());
  }
}
