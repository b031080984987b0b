/*
 * Declares ConfigurationEncryptor with no members; SolrPlatform receives and keeps an instance of
 * it.
 */
package renretia.crypto;

public class ConfigurationEncryptor {
}
