/*
 * Lists the document-information entries, from title and author through creation and modification
 * dates to trapped state, as enum constants.
 */
package com.sydanor.pdf.core;

public enum DocumentInfoKey {
    SP_DOCUMENT_INFO_TITLE,
    SP_DOCUMENT_INFO_AUTHOR,
    SP_DOCUMENT_INFO_SUBJECT,
    SP_DOCUMENT_INFO_KEYWORDS,
    SP_DOCUMENT_INFO_CREATOR,
    SP_DOCUMENT_INFO_PRODUCER,
    SP_DOCUMENT_INFO_CREATION_DATE,
    SP_DOCUMENT_INFO_MODIFICATION_DATE,
    SP_DOCUMENT_INFO_TRAPPED
}
