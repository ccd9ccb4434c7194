// Stands in for the device's Android keystore service (the "AndroidKeyStore" JCA provider), which
// Robolectric lacks. It offers what app.data.Playlist's encrypted store uses: a KeyStore of that
// name and an AES KeyGenerator that takes a KeyGenParameterSpec. Keys are ordinary JCE AES keys
// kept in memory for the life of the JVM, so the app's Cipher calls work on them unchanged.
// The launcher and the tests call install() before MainActivity starts; the app never does.
package keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public final class AndroidKeyStoreStub extends Provider {
    // alias -> SecretKey, shared by every KeyStore and KeyGenerator this provider hands out.
    private final Map<String, Key> keys = new ConcurrentHashMap<>();

    private AndroidKeyStoreStub() {
        super("AndroidKeyStore", "1.0", "In-memory stand-in for the Android keystore");
        // Services that build their SPI directly, so no class lookup by name through the
        // provider's class loader is needed (Robolectric loads this class in its own loader).
        putService(new SpiService(this, "KeyStore", "AndroidKeyStore"));
        putService(new SpiService(this, "KeyGenerator", "AES"));
    }

    /**
     * Registers the provider once per JVM. A copy of this class from another Robolectric sandbox
     * would not know this sandbox's KeyGenParameterSpec class, so it is replaced.
     */
    public static synchronized void install() {
        Provider current = Security.getProvider("AndroidKeyStore");
        if (current instanceof AndroidKeyStoreStub) {
            return;
        }
        if (current != null && current.getClass().getName().equals(AndroidKeyStoreStub.class.getName())) {
            Security.removeProvider("AndroidKeyStore");
        }
        Security.addProvider(new AndroidKeyStoreStub());
    }

    private static final class SpiService extends Provider.Service {
        SpiService(AndroidKeyStoreStub provider, String type, String algorithm) {
            super(provider, type, algorithm, AndroidKeyStoreStub.class.getName() + "$" + type, null, null);
        }

        @Override
        public Object newInstance(Object constructorParameter) {
            Map<String, Key> keys = ((AndroidKeyStoreStub) getProvider()).keys;
            return "KeyStore".equals(getType()) ? new Store(keys) : new AesGenerator(keys);
        }
    }

    /** KeyStore "AndroidKeyStore": secret-key entries only, nothing to load or save. */
    private static final class Store extends KeyStoreSpi {
        private final Map<String, Key> keys;

        Store(Map<String, Key> keys) {
            this.keys = keys;
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) throws IOException {
            if (stream != null) {
                throw new IOException("The Android keystore loads from no stream");
            }
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) throws IOException {
            throw new IOException("The Android keystore cannot be written to a stream");
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return keys.get(alias);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            if (!(key instanceof SecretKey)) {
                throw new KeyStoreException("Only secret keys are kept");
            }
            keys.put(alias, key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Encoded key entries are not supported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("Certificate entries are not supported");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            keys.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(new ArrayList<>(keys.keySet()));
        }

        @Override
        public int engineSize() {
            return keys.size();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }
    }

    /**
     * KeyGenerator "AES": like the device, it needs a KeyGenParameterSpec and files the new key
     * under the spec's alias.
     */
    private static final class AesGenerator extends KeyGeneratorSpi {
        private final Map<String, Key> keys;
        private KeyGenParameterSpec spec;

        AesGenerator(Map<String, Key> keys) {
            this.keys = keys;
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new InvalidParameterException("A KeyGenParameterSpec is required");
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new InvalidParameterException("A KeyGenParameterSpec is required");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec is required");
            }
            this.spec = (KeyGenParameterSpec) params;
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (spec == null) {
                throw new IllegalStateException("Not initialized");
            }
            // -1 when the spec sets no size; the device then uses 128 bits for AES.
            int keySize = spec.getKeySize() > 0 ? spec.getKeySize() : 128;
            try {
                // This provider is registered last, so the platform's AES generator answers here.
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(keySize);
                SecretKey key = generator.generateKey();
                keys.put(spec.getKeystoreAlias(), key);
                return key;
            } catch (NoSuchAlgorithmException e) {
                throw new ProviderException(e);
            }
        }
    }
}
