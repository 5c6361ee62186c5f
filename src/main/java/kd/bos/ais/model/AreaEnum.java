/*
 * Names the areas of the search page as plain enum constants with no extra data.
 */
package kd.bos.ais.model;

public enum AreaEnum {
    SearchType,
    SearchInput,
    RecWord,
    FastResult,
    AiRec,
    Summary,
    Asr,
    UserInfo,
    LastMenu,
    NewPortal,
    AlertMsg,
}
