/*
 * Runs one ClientCertRequest action, chosen by index, on the request passed as the first argument.
 * Index 0 cancels it and 1 ignores it. Any other index proceeds with the private key from the
 * second argument and the certificates from the third argument's list, copied in list order into
 * an X509Certificate array. The reply is a one-element list holding null, or what
 * PigeonUtils.wrapError gives for any throwable.
 */
package bridge;

import unnamed.PigeonUtils;

import android.webkit.ClientCertRequest;

import app.bridge.ClientCertRequestApi;
import app.messaging.MessageHandler;
import app.messaging.MessageReply;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;

/** ClientCertRequest calls: 0 cancel, 1 ignore, 2 proceed with a key and its chain. */
public final class ClientCertRequestHandler implements MessageHandler {
    public final ClientCertRequestApi api;
    public final int index;

    public ClientCertRequestHandler(ClientCertRequestApi api, int index) {
        this.api = api;
        this.index = index;
    }

    @Override
    public void onMessage(Object message, MessageReply reply) {
        List args = (List) message;
        List result;
        try {
            ClientCertRequest request = (ClientCertRequest) args.get(0);
            if (index == 0) {
                request.cancel();
            } else if (index == 1) {
                request.ignore();
            } else {
                List chain = (List) args.get(2);
                request.proceed((PrivateKey) args.get(1), (X509Certificate[]) chain.toArray(new X509Certificate[0]));
            }
            result = Collections.singletonList(null);
        } catch (Throwable t) {
            result = PigeonUtils.wrapError(t);
        }
        reply.reply(result);
    }
}
